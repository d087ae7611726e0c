/*
 * Wraps a heartbeat reply as a Response whose single payload carries the current time passed in by
 * the caller.
 */
package io.mirora.emobility.ocpp.model_2_0_1.availability.heartbeat;

import io.mirora.emobility.ocpp.model_2_0_1.Response;

import java.time.OffsetDateTime;

public class HeartbeatResponse extends Response {

    public HeartbeatResponse(final String messageId, final OffsetDateTime currentTime) {
        super(messageId);
        add(new HeartbeatResponsePayload(currentTime));
    }
}
