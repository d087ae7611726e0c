/*
 * Body of the path-based start endpoint; it has no station id because the controller takes that
 * from the URL path.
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
public class RemoteStartRequestV2 {
	private Integer ocppEvseId;
	private Integer ocppConnectorId;
	private String token;
	private int remoteStartId;
}
