/*
 * Wraps the start-transaction reply as a Response around a payload the caller supplies.
 */
package io.mirora.emobility.ocpp.model_2_0_1.remote;

import io.mirora.emobility.ocpp.model_2_0_1.Response;

public class RequestStartTransactionResponse extends Response {

    public RequestStartTransactionResponse(final String messageId, final RequestStartTransactionResponsePayload payload) {
        super(messageId);
        add(payload);
    }
}
