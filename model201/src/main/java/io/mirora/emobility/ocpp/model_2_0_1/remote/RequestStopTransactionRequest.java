/*
 * Builds the RequestStopTransaction call: the superclass constructor takes the message id and the
 * fixed action, then the given payload is added to the message.
 */
package io.mirora.emobility.ocpp.model_2_0_1.remote;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;

public class RequestStopTransactionRequest extends Request {

    public RequestStopTransactionRequest(final String messageId, final RequestStopTransactionRequestPayload payload) {
        super(messageId, Action.REQUEST_STOP_TRANSACTION);
        add(payload);
    }
}
