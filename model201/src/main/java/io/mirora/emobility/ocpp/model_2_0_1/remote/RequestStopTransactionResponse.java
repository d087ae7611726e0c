/*
 * Wraps a RequestStopTransaction response payload in a response message; unlike a request, the
 * superclass takes only the message id and no action.
 */
package io.mirora.emobility.ocpp.model_2_0_1.remote;

import io.mirora.emobility.ocpp.model_2_0_1.Response;

public class RequestStopTransactionResponse extends Response {

    public RequestStopTransactionResponse(final String messageId, final RequestStopTransactionResponsePayload payload) {
        super(messageId);
        add(payload);
    }
}
