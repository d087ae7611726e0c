/*
 * Wraps a transaction event into a Request tagged with Action.TRANSACTION_EVENT: each constructor
 * passes the message id and that action to the superclass, then attaches one
 * TransactionEventRequestPayload through add, either built from loose fields or supplied
 * ready-made.
 */
package io.mirora.emobility.ocpp.model_2_0_1.transactions;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;
import io.mirora.emobility.ocpp.model_2_0_1.common.EVSEType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenType;
import io.mirora.emobility.ocpp.model_2_0_1.common.MeterValueType;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.time.OffsetDateTime;
import java.util.List;

/**
 * TransactionEvent request carrying a single {@link TransactionEventRequestPayload}.
 */
@EqualsAndHashCode(callSuper = true)
@ToString
@NoArgsConstructor
public final class TransactionEventRequest extends Request {

    /**
     * Arguments are forwarded positionally to the payload's all-args constructor, so their order
     * must track the payload's field order; meterValues ends up in the payload field meterValue.
     */
    public TransactionEventRequest(String messageId, TransactionEventEnumType eventType, OffsetDateTime timestamp,
                                   TriggerReasonEnumType triggerReason, Integer seqNo, Boolean offline, Integer numberOfPhasesUsed,
                                   Integer cableMaxCurrent, Integer reservationId, TransactionType transactionInfo, IdTokenType idToken,
                                   EVSEType evse, List<MeterValueType> meterValues) {

        super(messageId, Action.TRANSACTION_EVENT);
        this.add(new TransactionEventRequestPayload(
                eventType,
                timestamp,
                triggerReason,
                seqNo,
                offline,
                numberOfPhasesUsed,
                cableMaxCurrent,
                reservationId,
                transactionInfo,
                idToken,
                evse,
                meterValues
        ));
    }

    /**
     * Takes a payload that is already built, for example one from
     * TransactionEventRequestPayload.builder(), and attaches it instead of assembling one.
     */
    public TransactionEventRequest(String messageId, TransactionEventRequestPayload payload) {
        super(messageId, Action.TRANSACTION_EVENT);
        this.add(payload);
    }


}
