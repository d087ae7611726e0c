/*
 * Wraps a reset response payload in a Response keyed by its message id.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset;

import io.mirora.emobility.ocpp.model_2_0_1.Response;

public class ResetResponse extends Response {

    public ResetResponse(String messageId, ResetResponsePayload payload) {
        // Java requires the superclass constructor to run first, before the payload is added.
        super(messageId);
        this.add(payload);
    }

}
