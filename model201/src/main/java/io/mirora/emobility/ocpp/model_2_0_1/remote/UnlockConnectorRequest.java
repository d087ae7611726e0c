/*
 * Builds the UnlockConnector call from a message id and a payload; the action is fixed to
 * UNLOCK_CONNECTOR, so callers supply only the payload.
 */
package io.mirora.emobility.ocpp.model_2_0_1.remote;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;

public class UnlockConnectorRequest extends Request {

    public UnlockConnectorRequest(final String messageId, final UnlockConnectorRequestPayload payload) {
        super(messageId, Action.UNLOCK_CONNECTOR);
        add(payload);
    }
}
