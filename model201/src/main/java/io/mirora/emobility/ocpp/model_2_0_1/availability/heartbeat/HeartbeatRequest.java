/*
 * Builds a heartbeat call from only a message id, using the HEARTBEAT action and a new payload
 * built with no arguments.
 */
package io.mirora.emobility.ocpp.model_2_0_1.availability.heartbeat;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;

public class HeartbeatRequest extends Request {

    public HeartbeatRequest(final String messageId) {
        super(messageId, Action.HEARTBEAT);
        add(new HeartbeatRequestPayload());
    }
}
