/*
 * Response message for UnlockConnector: the message id, which carries no action of its own, plus
 * the given payload.
 */
package io.mirora.emobility.ocpp.model_2_0_1.remote;

import io.mirora.emobility.ocpp.model_2_0_1.Response;

public class UnlockConnectorResponse extends Response {

    public UnlockConnectorResponse(final String messageId, final UnlockConnectorResponsePayload payload) {
        super(messageId);
        add(payload);
    }
}
