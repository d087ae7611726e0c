/*
 * Holds a modem's two identifier strings, iccid and imsi, stored as given without any checks.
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
public class ModemType {
    private String iccid;
    private String imsi;
}
