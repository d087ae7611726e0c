/*
 * Holds the body fields of a transaction event request as nullable boxed values; Lombok generates
 * accessors, a builder and a positional all-args constructor, and equality ignores any state
 * inherited from Payload.
 */
package io.mirora.emobility.ocpp.model_2_0_1.transactions;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.EVSEType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenType;
import io.mirora.emobility.ocpp.model_2_0_1.common.MeterValueType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.time.OffsetDateTime;
import java.util.List;

@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Getter
@Setter
public class TransactionEventRequestPayload extends Payload {
    /**
     * Lombok's all-args constructor takes these fields in declaration order, and
     * TransactionEventRequest calls it positionally with several Integer arguments, so reordering
     * fields would silently swap values.
     */
    private TransactionEventEnumType eventType;
    private OffsetDateTime timestamp;
    private TriggerReasonEnumType triggerReason;
    private Integer seqNo;
    private Boolean offline;
    private Integer numberOfPhasesUsed;
    private Integer cableMaxCurrent;
    private Integer reservationId;
    private TransactionType transactionInfo;
    private IdTokenType idToken;
    private EVSEType evse;
    private List<MeterValueType> meterValue;

}
