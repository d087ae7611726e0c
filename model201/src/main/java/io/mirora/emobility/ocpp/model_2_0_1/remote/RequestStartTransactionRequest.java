/*
 * Builds a remote start-transaction call tagged REQUEST_START_TRANSACTION around a payload the
 * caller builds in full.
 */
package io.mirora.emobility.ocpp.model_2_0_1.remote;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;

public class RequestStartTransactionRequest extends Request {

    public RequestStartTransactionRequest(final String messageId, final RequestStartTransactionRequestPayload payload) {
        super(messageId, Action.REQUEST_START_TRANSACTION);
        add(payload);
    }
}
