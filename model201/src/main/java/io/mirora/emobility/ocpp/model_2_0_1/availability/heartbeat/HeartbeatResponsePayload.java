/*
 * Holds the current time of a heartbeat reply; Lombok generates accessors, equality, a builder,
 * and both an empty and an all-field constructor.
 */
package io.mirora.emobility.ocpp.model_2_0_1.availability.heartbeat;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.OffsetDateTime;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class HeartbeatResponsePayload extends Payload {
    private OffsetDateTime currentTime;
}
