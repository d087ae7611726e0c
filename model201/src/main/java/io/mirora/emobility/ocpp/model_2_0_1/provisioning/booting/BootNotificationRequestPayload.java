/*
 * Holds why a charging station booted and its identity, nesting ChargingStationType; Lombok
 * generates accessors, equality, builder and constructors.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BootNotificationRequestPayload extends Payload {
    private BootReasonEnumType reason;
    private ChargingStationType chargingStation;
}
