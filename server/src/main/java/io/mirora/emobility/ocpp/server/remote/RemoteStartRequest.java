/*
 * Body of the deprecated start endpoint; unlike RemoteStartRequestV2 it names the charging station
 * itself, and the controller copies each field into RemoteStartCommand.
 */
package io.mirora.emobility.ocpp.server.remote;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Deprecated
public class RemoteStartRequest {
	private String ocppChargingStationId;
	private Integer ocppEvseId;
	private Integer ocppConnectorId;
	private String token;
	private int remoteStartId;
}
