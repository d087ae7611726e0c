/*
 * Holds the station id and transaction id that RemoteTransactionService.requestStopTransaction
 * reads, with Lombok-generated accessors, constructors and builder.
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
public class RemoteStopCommand {
    private String ocppChargingStationId;
    private String transactionId;
}
