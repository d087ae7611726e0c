/*
 * Describes a charging station by serial number, model, vendor, firmware version and a nested
 * modem record, all Lombok-managed fields.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ChargingStationType {
    private String serialNumber;
    private String model;
    private String vendorName;
    private String firmwareVersion;
    private ModemType modem;
}
