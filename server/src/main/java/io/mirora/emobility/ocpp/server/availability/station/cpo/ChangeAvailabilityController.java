/*
 * Exposes REST endpoints under /api/charging-stations/{chargingStationId}/availability that let a
 * CPO set a station, an EVSE or a connector to operative or inoperative. Each PATCH handler maps
 * the CPO availability enum to the OCPP one and calls the blocking ChangeAvailabilityService. It
 * then maps the OCPP status back into a CPO response with HTTP 200. An unknown station becomes 404
 * with a CpoErrorResponse body, and an OCPP timeout becomes 504 with an empty body. Because the
 * service turns a station error reply into REJECTED, that case is still answered with 200.
 */
package io.mirora.emobility.ocpp.server.availability.station.cpo;

import io.mirora.emobility.ocpp.model_2_0_1.availability.change.ChangeAvailabilityStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.OperationalStatusEnumType;
import io.mirora.emobility.ocpp.server.availability.station.ChangeAvailabilityService;
import io.mirora.emobility.ocpp.server.cpo.CpoError;
import io.mirora.emobility.ocpp.server.cpo.CpoErrorReason;
import io.mirora.emobility.ocpp.server.cpo.CpoErrorResponse;
import io.mirora.emobility.ocpp.server.utils.OcppTimeoutException;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/charging-stations/{chargingStationId}/availability")
public final class ChangeAvailabilityController {

    private static final Logger log = LoggerFactory.getLogger(ChangeAvailabilityController.class);
    /**
     * Does the OCPP round trip; each call holds the HTTP request thread until the station replies
     * or the sync timeout expires.
     */
    private final ChangeAvailabilityService changeAvailabilityService;

    /**
     * PATCH on the base path targets the whole station; only the availability type is read from
     * the body.
     */
    @PatchMapping("")
    public ResponseEntity<Object> changeStationAvailability(
            @PathVariable("chargingStationId") final String chargingStationId,
            @RequestBody final CpoChangeStationAvailabilityRequest request
    ) {
        log.info("Changing availability status for station: {}, availability type: {}",
                chargingStationId, request.getAvailabilityType());
        try {
            // Here map resolves to the CpoAvailabilityType overload; a null availability type
            // throws NullPointerException in its switch, which neither catch block handles.
            ChangeAvailabilityStatusEnumType result = changeAvailabilityService.changeStationAvailability(
                    map(request.getAvailabilityType()), chargingStationId);
            // ACCEPTED, REJECTED and SCHEDULED all return 200, so the status in the body, not the
            // HTTP code, tells the caller how the station answered.
            return ResponseEntity.ok(new CpoChangeAvailabilityResponse(map(result)));
        } catch (UnknownChargingStationException ex) {
            // Passing ex as an extra trailing argument makes SLF4J log its stack trace; it fills
            // no placeholder.
            log.error("Unable to change availability status for charging station: {}, type: {}" +
                            " - charging station not found",
                    chargingStationId, request.getAvailabilityType(), ex);
            // The 404 carries a single-issue error body that names the requested station id.
            return ResponseEntity
                    .status(HttpStatus.NOT_FOUND)
                    .body(CpoErrorResponse.builder()
                            .reason(CpoErrorReason.UNKNOWN_CHARGING_STATION)
                            .issues(Collections.singletonList(CpoError.builder()
                                    .message("Unable to change availability status for unknown charging station: %s"
                                            .formatted(chargingStationId))
                                    .build()))
                            .build());
        } catch (OcppTimeoutException ex) {
            log.error("Unable to change availability status for charging station: {}, type: {}" +
                            " - OCPP timeout occurred",
                    chargingStationId, request.getAvailabilityType(), ex);
            // A 504 without a body means the station is known but did not answer within the sync
            // timeout.
            return ResponseEntity
                    .status(HttpStatus.GATEWAY_TIMEOUT)
                    .build();
        }
    }

    /**
     * Same flow as the station endpoint, but the body also names one EVSE through evseId.
     */
    @PatchMapping("/evse")
    public ResponseEntity<Object> changeEvseAvailability(
            @PathVariable("chargingStationId") final String chargingStationId,
            @RequestBody final CpoChangeEvseAvailabilityRequest request
    ) {
        log.info("Changing availability status for EVSE {} in station: {}, availability type: {}",
                request.getEvseId(), chargingStationId, request.getAvailabilityType());
        try {
            // evseId goes to the service unchanged; no check is made here that the EVSE exists.
            ChangeAvailabilityStatusEnumType result = changeAvailabilityService.changeEvseAvailability(
                    map(request.getAvailabilityType()), chargingStationId, request.getEvseId());
            return ResponseEntity.ok(new CpoChangeAvailabilityResponse(map(result)));
        } catch (UnknownChargingStationException ex) {
            log.error("Unable to change availability status for EVSE {} in station: {}, availability type: {}" +
                            " - charging station not found",
                    request.getEvseId(), chargingStationId, request.getAvailabilityType(), ex);
            // Error handling matches the station endpoint: 404 with an error body for an unknown
            // station.
            return ResponseEntity
                    .status(HttpStatus.NOT_FOUND)
                    .body(CpoErrorResponse.builder()
                            .reason(CpoErrorReason.UNKNOWN_CHARGING_STATION)
                            .issues(Collections.singletonList(CpoError.builder()
                                    .message("Unable to change availability status for unknown charging station: %s"
                                            .formatted(chargingStationId))
                                    .build()))
                            .build());
        } catch (OcppTimeoutException ex) {
            log.error("Unable to change availability status for EVSE {} in station: {}, availability type: {}" +
                            " - OCPP timeout occurred",
                    request.getEvseId(), chargingStationId, request.getAvailabilityType(), ex);
            // A timeout again gives an empty 504.
            return ResponseEntity
                    .status(HttpStatus.GATEWAY_TIMEOUT)
                    .build();
        }
    }

    /**
     * Addresses one connector, identified by evseId and connectorId together.
     */
    @PatchMapping("/connector")
    public ResponseEntity<Object> changeConnectorAvailability(
            @PathVariable("chargingStationId") final String chargingStationId,
            @RequestBody final CpoChangeConnectorAvailabilityRequest request
    ) {
        log.info("Changing availability status for connector: {}, evse: {}" +
                        " in station: {}, availability type: {}",
                request.getConnectorId(), request.getEvseId(), chargingStationId, request.getAvailabilityType());
        try {
            // The argument order is evseId and then connectorId, matching the service's parameter
            // order.
            ChangeAvailabilityStatusEnumType result = changeAvailabilityService.changeConnectorAvailability(
                    map(request.getAvailabilityType()), chargingStationId, request.getEvseId(), request.getConnectorId());
            return ResponseEntity.ok(new CpoChangeAvailabilityResponse(map(result)));
        } catch (UnknownChargingStationException ex) {
            log.error("Unable to change availability status for connector: {} in station: {}, availability type: {}" +
                            " - charging station not found",
                    request.getConnectorId(), chargingStationId, request.getAvailabilityType(), ex);
            // The error body names only the station, not the EVSE or connector.
            return ResponseEntity
                    .status(HttpStatus.NOT_FOUND)
                    .body(CpoErrorResponse.builder()
                            .reason(CpoErrorReason.UNKNOWN_CHARGING_STATION)
                            .issues(Collections.singletonList(CpoError.builder()
                                    .message("Unable to change availability status for unknown charging station: %s"
                                            .formatted(chargingStationId))
                                    .build()))
                            .build());
        } catch (OcppTimeoutException ex) {
            log.error("Unable to change availability status for connector: {} in station: {}, availability type: {}" +
                            " - OCPP timeout occurred",
                    request.getConnectorId(), chargingStationId, request.getAvailabilityType(), ex);
            return ResponseEntity
                    .status(HttpStatus.GATEWAY_TIMEOUT)
                    .build();
        }
    }

    /**
     * This switch expression has no default, so adding an OCPP status constant stops compilation
     * here until a case is added; a null status throws NullPointerException.
     */
    private CpoChangeAvailabilityStatus map(final ChangeAvailabilityStatusEnumType status) {
        return switch (status) {
            case ACCEPTED -> CpoChangeAvailabilityStatus.ACCEPTED;
            case REJECTED -> CpoChangeAvailabilityStatus.REJECTED;
            case SCHEDULED -> CpoChangeAvailabilityStatus.SCHEDULED;
        };
    }

    /**
     * Converts the CPO choice to the OCPP operational status, for example INOPERATIVE to
     * OperationalStatusEnumType.INOPERATIVE; the same exhaustiveness rule applies.
     */
    private OperationalStatusEnumType map(final CpoAvailabilityType type) {
        return switch (type) {
            case OPERATIVE -> OperationalStatusEnumType.OPERATIVE;
            case INOPERATIVE -> OperationalStatusEnumType.INOPERATIVE;
        };
    }

    public ChangeAvailabilityController(final ChangeAvailabilityService changeAvailabilityService) {
        this.changeAvailabilityService = changeAvailabilityService;
    }
}
