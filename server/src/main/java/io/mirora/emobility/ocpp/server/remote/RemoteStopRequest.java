/*
 * Lombok data holder that pairs an OCPP charging station id with a transaction id, built or set
 * field by field.
 */
package io.mirora.emobility.ocpp.server.remote;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class RemoteStopRequest {
    private String ocppChargingStationId;
    private String transactionId;
}
