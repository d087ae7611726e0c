/*
 * Response to a transaction event, with two ways in: build the payload here from its four fields,
 * or pass a finished payload; either way only the message id goes to the superclass.
 */
package io.mirora.emobility.ocpp.model_2_0_1.transactions;

import io.mirora.emobility.ocpp.model_2_0_1.Response;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenInfoType;
import io.mirora.emobility.ocpp.model_2_0_1.common.MessageContentType;

public class TransactionEventResponse extends Response {

    /**
     * Arguments go to the payload constructor unchanged, nulls included; under NON_NULL inclusion
     * a null field is left out of the written JSON.
     */
    public TransactionEventResponse(final String messageId, final Double totalCost, final Integer chargingPriority, final IdTokenInfoType idTokenInfo, final MessageContentType updatedPersonalMessage) {
        super(messageId);
        add(new TransactionEventResponsePayload(totalCost, chargingPriority, idTokenInfo, updatedPersonalMessage));
    }

    public TransactionEventResponse(final String messageId, final TransactionEventResponsePayload payload) {
        super(messageId);
        add(payload);
    }
}
