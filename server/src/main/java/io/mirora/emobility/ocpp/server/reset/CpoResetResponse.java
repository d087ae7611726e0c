/*
 * Holds just the reset status given back, as a CpoResetStatus.
 */
package io.mirora.emobility.ocpp.server.reset;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CpoResetResponse {
    private CpoResetStatus status;
}
