/*
 * Exposes HTTP POST endpoints that ask a charging station to start or stop a remote transaction.
 * Each handler logs the request, copies its fields into a RemoteStartCommand or RemoteStopCommand
 * and passes it to RemoteTransactionService. It answers 204 No Content once that call returns and
 * 504 Gateway Timeout when it throws OcppTimeoutException; UnknownChargingStationException is not
 * caught and leaves the handler. The deprecated pair reads the station id from the request body,
 * while the newer pair takes it from the URL path, so both versions build the same command.
 */
package io.mirora.emobility.ocpp.server.remote;

import io.mirora.emobility.ocpp.server.utils.OcppTimeoutException;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/")
public class RemoteCommandsController {

	private static final Logger log = LoggerFactory.getLogger(RemoteCommandsController.class);

	private final RemoteTransactionService remoteTransactionService;

	public RemoteCommandsController(RemoteTransactionService remoteTransactionService) {
		this.remoteTransactionService = remoteTransactionService;
	}

	/**
	 * Legacy start route: every field, the station id included, is read from the body and passed
	 * on as given, null included.
	 */
	@Deprecated
	@PostMapping("/api/commands/start")
	public ResponseEntity<Object> start(@RequestBody RemoteStartRequest request) throws UnknownChargingStationException {
		log.info("Start remote transaction for Charging Station: {} and evse: {}", request.getOcppChargingStationId(), request.getOcppEvseId());
		try {
			// The response status is chosen only after this call returns or throws.
			remoteTransactionService.requestStartTransaction(RemoteStartCommand
					.builder()
					.remoteStartId(request.getRemoteStartId())
					.ocppChargingStationId(request.getOcppChargingStationId())
					.ocppConnectorId(request.getOcppConnectorId())
					.ocppEvseId(request.getOcppEvseId())
					.token(request.getToken())
					.build()
			);
			return ResponseEntity.noContent().build();
		} catch (OcppTimeoutException ex) {
			log.error("Unable to start remote transaction for the charging station: {} due to OCPP timeout", request.getOcppChargingStationId(), ex);
			// A timeout yields 504 with an empty body; SLF4J treats the trailing exception
			// argument as the throwable and logs its stack trace.
			return ResponseEntity.status(HttpStatus.GATEWAY_TIMEOUT).build();
		}
	}

	/**
	 * Preferred start route: a POST to /api/charging-stations/CS-1/commands/start sets the
	 * command's station id to CS-1, while evse, connector, token and remoteStartId come from the
	 * body.
	 */
	@PostMapping("/api/charging-stations/{chargingStationId}/commands/start")
	public ResponseEntity<Object> startCharging(
			@PathVariable("chargingStationId") final String chargingStationId,
			@RequestBody RemoteStartRequestV2 request) throws UnknownChargingStationException {
		log.info("Start remote transaction for Charging Station: {} and evse: {}", chargingStationId, request.getOcppEvseId());
		try {
			remoteTransactionService.requestStartTransaction(RemoteStartCommand
					.builder()
					.remoteStartId(request.getRemoteStartId())
					.ocppChargingStationId(chargingStationId)
					.ocppConnectorId(request.getOcppConnectorId())
					.ocppEvseId(request.getOcppEvseId())
					.token(request.getToken())
					.build()
			);
			return ResponseEntity.noContent().build();
		} catch (OcppTimeoutException ex) {
			log.error("Unable to start remote transaction for the charging station: {} due to OCPP timeout", chargingStationId, ex);
			return ResponseEntity.status(HttpStatus.GATEWAY_TIMEOUT).build();
		}
	}

	/**
	 * Legacy stop route: both the transaction id and the station id are read from the body.
	 */
	@Deprecated
	@PostMapping("/api/commands/stop")
	public ResponseEntity<Object> stop(@RequestBody RemoteStopRequest request) throws UnknownChargingStationException {
		log.info("Stop remote transaction for Charging Station: {} and transaction id: {}", request.getOcppChargingStationId(), request.getTransactionId());
		try {
			remoteTransactionService.requestStopTransaction(RemoteStopCommand
					.builder()
					.transactionId(request.getTransactionId())
					.ocppChargingStationId(request.getOcppChargingStationId())
					.build()
			);
			return ResponseEntity.noContent().build();
		} catch (OcppTimeoutException ex) {
			log.error("Unable to stop remote transaction for the charging station: {} due to OCPP timeout", request.getOcppChargingStationId(), ex);
			return ResponseEntity.status(HttpStatus.GATEWAY_TIMEOUT).build();
		}
	}

	/**
	 * Preferred stop route: only the transaction id comes from the body, and the station id comes
	 * from the path.
	 */
	@PostMapping("/api/charging-stations/{chargingStationId}/commands/stop")
	public ResponseEntity<Object> stopCharging(
			@PathVariable("chargingStationId") final String chargingStationId,
			@RequestBody RemoteStopRequestV2 request) throws UnknownChargingStationException {
		log.info("Stop remote transaction for Charging Station: {} and transaction id: {}", chargingStationId, request.getTransactionId());
		try {
			remoteTransactionService.requestStopTransaction(RemoteStopCommand
					.builder()
					.transactionId(request.getTransactionId())
					.ocppChargingStationId(chargingStationId)
					.build()
			);
			return ResponseEntity.noContent().build();
		} catch (OcppTimeoutException ex) {
			log.error("Unable to stop remote transaction for the charging station: {} due to OCPP timeout", chargingStationId, ex);
			return ResponseEntity.status(HttpStatus.GATEWAY_TIMEOUT).build();
		}
	}
}
