/*
 * Exposes an HTTP POST endpoint that resets one charging station and answers with the station's
 * verdict. The request's API reset type is mapped to the OCPP reset type and handed to
 * ResetService, which blocks until the station replies or the wait times out. The OCPP status that
 * comes back is mapped to the API status enum and returned with 200. An unknown station id gives
 * 404 with an error body, and a timeout gives 504 with an empty body.
 */
package io.mirora.emobility.ocpp.server.reset;

import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetStatusEnumType;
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
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/charging-stations/{chargingStationId}/commands/reset")
public final class CpoResetController {
    private static final Logger log = LoggerFactory.getLogger(CpoResetController.class);

    private final ResetService resetService;

    @PostMapping("")
    public ResponseEntity<Object> reset(@PathVariable("chargingStationId") final String chargingStationId,
                                        @RequestBody final CpoResetRequest request) {
        // Logged before any lookup, so every attempt is recorded, including ones that end in 404
        // or 504.
        log.info("Reset charging station: {}, reset type: {}", chargingStationId, request.getType());
        try {
            // Blocks the request thread until the station answers or the sync timeout passes. A
            // null type in the body makes the switch in map throw NullPointerException, which
            // neither catch clause handles.
            ResetStatusEnumType result = resetService.reset(chargingStationId, map(request.getType()));

            return ResponseEntity.ok(new CpoResetResponse(map(result)));
        } catch (UnknownChargingStationException ex) {
            log.error("Unable to reset charging station: {} from charging station with type: {}", chargingStationId, request.getType(), ex);
            // Only the station id goes into the error message; the reset type appears only in the
            // log line above.
            return ResponseEntity.status(HttpStatus.NOT_FOUND)
                    .body(CpoErrorResponse.builder()
                            .reason(CpoErrorReason.UNKNOWN_CHARGING_STATION)
                            .issues(Collections.singletonList(CpoError.builder().message("Unable to reset unknown charging station: " + chargingStationId).build()))
                            .build());
        } catch (final OcppTimeoutException ex) {
            log.error("Unable to reset charging station: {} from charging station with type: {}", chargingStationId, request.getType(), ex);
            // The gateway timeout carries no body, unlike the 404 case, so clients cannot expect a
            // CpoErrorResponse here.
            return ResponseEntity.status(HttpStatus.GATEWAY_TIMEOUT).build();
        }
    }

    private CpoResetStatus map(final ResetStatusEnumType status) {
        // The switch has no default, so it must name every ResetStatusEnumType constant; a new
        // constant there stops this method from compiling until a case is added.
        return switch (status) {
            case ACCEPTED -> CpoResetStatus.ACCEPTED;
            case REJECTED -> CpoResetStatus.REJECTED;
            case SCHEDULED -> CpoResetStatus.SCHEDULED;
        };
    }

    /**
     * HARD becomes IMMEDIATE and SOFT becomes ON_IDLE. For example, a SOFT request is sent to the
     * station with type ON_IDLE.
     */
    private ResetEnumType map(final CpoResetType status) {
        return switch (status) {
            case HARD -> ResetEnumType.IMMEDIATE;
            case SOFT -> ResetEnumType.ON_IDLE;
        };
    }

    public CpoResetController(final ResetService resetService) {
        this.resetService = resetService;
    }
}
