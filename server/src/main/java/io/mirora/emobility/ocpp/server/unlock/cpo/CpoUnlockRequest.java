/*
 * Unlock request body; as primitive ints, both ids default to 0 and are never null.
 */
package io.mirora.emobility.ocpp.server.unlock.cpo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class CpoUnlockRequest {
    private int ocppEvseId;
    private int ocppConnectorId;
}
