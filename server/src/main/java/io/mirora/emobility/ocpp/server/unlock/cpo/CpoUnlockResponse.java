/*
 * Holds just the unlock outcome, as a CpoUnlockConnectorStatus, with Lombok accessors and
 * constructors.
 */
package io.mirora.emobility.ocpp.server.unlock.cpo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CpoUnlockResponse {
    private CpoUnlockConnectorStatus status;
}
