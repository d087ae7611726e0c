/*
 * Exposes an HTTP POST endpoint that sends an OCPP DataTransfer to one charging station and
 * reports that station's answer. The validated request body and the station id from the path go to
 * DataTransferService. The OCPP status that comes back is turned into this controller's own status
 * enum for the JSON reply. An unknown station becomes a 404 with a structured error body, and an
 * OCPP timeout becomes a 504 with no body.
 */
package io.mirora.emobility.ocpp.server.datatransfer.cpo;

import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferStatusEnumType;
import io.mirora.emobility.ocpp.server.cpo.CpoError;
import io.mirora.emobility.ocpp.server.cpo.CpoErrorReason;
import io.mirora.emobility.ocpp.server.cpo.CpoErrorResponse;
import io.mirora.emobility.ocpp.server.datatransfer.DataTransferService;
import io.mirora.emobility.ocpp.server.utils.OcppTimeoutException;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import java.util.Collections;

import javax.validation.constraints.NotNull;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/charging-stations/{chargingStationId}/data-transfer")
@RequiredArgsConstructor
@Slf4j
public class CpoDataTransferController {

    private final DataTransferService dataTransferService;

    @PostMapping
    public ResponseEntity<Object> sendRequest(@PathVariable("chargingStationId") final String chargingStationId,
                                              @Validated @RequestBody final CpoDataTransferRequest request) {
        try {
            DataTransferStatusEnumType response = dataTransferService.sendDataToChargingStation(
                    chargingStationId, request.messageId(), request.data(), request.vendorId());
            return ResponseEntity.ok(new CpoDataTransferResponse(toCpoDataTransferStatus(response)));
        } catch (UnknownChargingStationException ex) {
            log.error("Unable to perform data transfer, charging station: {} not found", chargingStationId, ex);
            // The 404 body carries the reason code plus a single issue that names the station id,
            // so a client can tell which id was not found.
            return ResponseEntity
                    .status(HttpStatus.NOT_FOUND)
                    .body(CpoErrorResponse.builder()
                            .reason(CpoErrorReason.UNKNOWN_CHARGING_STATION)
                            .issues(Collections.singletonList(
                                    CpoError.builder()
                                            .message("Unable to perform data transfer for unknown charging station: %s"
                                                    .formatted(chargingStationId))
                                            .build())
                            ).build());
        } catch (OcppTimeoutException ex) {
            log.error("Unable to perform data transfer to charging station: {} due to OCPP timeout",
                    chargingStationId, ex);
            // A timeout returns a bare 504 status with no body, unlike the 404 case above.
            return ResponseEntity.status(HttpStatus.GATEWAY_TIMEOUT).build();
        }
    }

    /**
     * Maps the OCPP 2.0.1 status one to one onto the API enum. The switch has no default, so it
     * must cover every constant of DataTransferStatusEnumType to compile. A null status would
     * throw NullPointerException here.
     */
    private CpoDataTransferStatus toCpoDataTransferStatus(DataTransferStatusEnumType status) {
        return switch (status) {
            case ACCEPTED -> CpoDataTransferStatus.ACCEPTED;
            case REJECTED -> CpoDataTransferStatus.REJECTED;
            case UNKNOWN_MESSAGE_ID -> CpoDataTransferStatus.UNKNOWN_MESSAGE_ID;
            case UNKNOWN_VENDOR_ID -> CpoDataTransferStatus.UNKNOWN_VENDOR_ID;
        };
    }

    enum CpoDataTransferStatus {
        ACCEPTED, REJECTED, UNKNOWN_MESSAGE_ID, UNKNOWN_VENDOR_ID
    }

    /**
     * Only vendorId is constrained, so messageId and data may arrive as null and are passed on
     * unchanged.
     */
    record CpoDataTransferRequest(String messageId, @NotNull String vendorId, Object data) {
    }

    record CpoDataTransferResponse(
            CpoDataTransferStatus status
    ) {

    }
}
