/*
 * Exposes a synchronous HTTP POST that asks a charging station to unlock one connector of one
 * EVSE. The path carries the station id, and the JSON body carries the EVSE and connector ids. The
 * call blocks in UnlockConnectorService until the station answers. An answer returns 200 with the
 * OCPP status mapped to CpoUnlockConnectorStatus; a timeout returns 504 and an unknown station
 * returns 404, both with empty bodies.
 */
package io.mirora.emobility.ocpp.server.unlock.cpo;

import io.mirora.emobility.ocpp.model_2_0_1.remote.UnlockStatusEnumType;
import io.mirora.emobility.ocpp.server.unlock.UnlockConnectorService;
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

@RestController()
@RequestMapping("/api/charging-stations/{chargingStationId}/commands/unlock")
public final class CpoUnlockController {
    private static final Logger log = LoggerFactory.getLogger(CpoUnlockController.class);

    private final UnlockConnectorService unlockConnectorService;

    @PostMapping("")
    public ResponseEntity<CpoUnlockResponse> unlock(@PathVariable("chargingStationId") final String chargingStationId, @RequestBody final CpoUnlockRequest request) {
        log.info("Unlock Connector: {} in EVSE: {} in Charging Station: {}", request.getOcppConnectorId(), request.getOcppEvseId(), chargingStationId);

        try {
            UnlockStatusEnumType status = unlockConnectorService.unlock(chargingStationId, request.getOcppEvseId(), request.getOcppConnectorId());
            // Every station answer, UNLOCK_FAILED included, is a 200, so the outcome is carried
            // only by the status in the body.
            return ResponseEntity.ok(new CpoUnlockResponse(map(status)));
        } catch (OcppTimeoutException ex) {
            log.error("Unable to unlock Connector: {} in EVSE: {} in Charging Station: {}", request.getOcppConnectorId(), request.getOcppEvseId(), chargingStationId);
            return ResponseEntity.status(HttpStatus.GATEWAY_TIMEOUT).build();
        } catch (UnknownChargingStationException e) {
            log.error("Unable to unlock Connector: {} in EVSE: {} in Charging Station: {}", request.getOcppConnectorId(), request.getOcppEvseId(), chargingStationId);
            return ResponseEntity.status(HttpStatus.NOT_FOUND).build();
        }
    }

    /**
     * A switch expression over an enum with no default must cover every UnlockStatusEnumType
     * constant, so adding a constant breaks compilation until it gets a case here.
     */
    private CpoUnlockConnectorStatus map(final UnlockStatusEnumType status) {
        return switch (status) {
            case UNLOCK_FAILED -> CpoUnlockConnectorStatus.UNLOCK_FAILED;
            case UNLOCKED -> CpoUnlockConnectorStatus.UNLOCKED;
            case ONGOING_AUTHORIZED_TRANSACTION -> CpoUnlockConnectorStatus.ONGOING_AUTHORIZED_TRANSACTION;
            case UNKNOWN_CONNECTOR -> CpoUnlockConnectorStatus.UNKNOWN_CONNECTOR;
        };
    }

    public CpoUnlockController(final UnlockConnectorService unlockConnectorService) {
        this.unlockConnectorService = unlockConnectorService;
    }
}
