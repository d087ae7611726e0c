/*
 * Builds a reset call tagged RESET around a payload the caller builds in full.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;

public class ResetRequest extends Request {

    public ResetRequest(final String messageId, final ResetRequestPayload payload) {
        super(messageId, Action.RESET);
        add(payload);
    }
}
