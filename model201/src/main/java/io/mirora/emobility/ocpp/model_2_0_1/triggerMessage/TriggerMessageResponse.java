/*
 * Response to a trigger message request: the message id goes to the superclass and the given
 * payload is added.
 */
package io.mirora.emobility.ocpp.model_2_0_1.triggerMessage;

import io.mirora.emobility.ocpp.model_2_0_1.Response;

public class TriggerMessageResponse extends Response {

    public TriggerMessageResponse(final String messageId, final TriggerMessageResponsePayload payload) {
        super(messageId);
        add(payload);
    }
}
