/*
 * Exposes a REST POST endpoint that starts a firmware update on one charging station and reports
 * the station's answer. The path supplies the station id, and the JSON body is bound to a
 * validated record whose fields are passed unchanged to FirmwareUpdateService, which waits for the
 * station's reply. The OCPP status is mapped to a local enum for the response body. An unknown
 * station becomes 404 with a CPO error body, and an OCPP timeout becomes 504 with no body.
 */
package io.mirora.emobility.ocpp.server.firmwareupdate.cpo;

import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.UpdateFirmwareStatusEnumType;
import io.mirora.emobility.ocpp.server.cpo.CpoError;
import io.mirora.emobility.ocpp.server.cpo.CpoErrorReason;
import io.mirora.emobility.ocpp.server.cpo.CpoErrorResponse;
import io.mirora.emobility.ocpp.server.firmwareupdate.FirmwareUpdateService;
import io.mirora.emobility.ocpp.server.utils.OcppTimeoutException;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import java.time.OffsetDateTime;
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

/**
 * CPO Firmware Update Controller. Allows to send firmware updates to charging station.
 *
 */

@RestController
@RequestMapping("/api/charging-stations/{chargingStationId}/firmware-update")
@RequiredArgsConstructor
@Slf4j
public class CpoFirmwareUpdateController {

    private final FirmwareUpdateService firmwareUpdateService;

    record CpoFirmwareUpdateRequest(Integer retries,
                                    Integer retryInterval,
                                    @NotNull Integer requestId,
                                    @NotNull String location,
                                    @NotNull OffsetDateTime retrieveDateTime,
                                    OffsetDateTime installDateTime,
                                    String signingCertificate,
                                    String signature) {

        @NotNull
        public Integer requestId() {
            return requestId;
        }

        @NotNull
        public String location() {
            return location;
        }

        @NotNull
        public OffsetDateTime retrieveDateTime() {
            return retrieveDateTime;
        }

    }

    /**
     * Wraps the status so clients receive it as a named field rather than a bare value.
     */
    record CpoFirmwareUpdateResponse(CpoFirmwareUpdateStatus status) {

    }

    @PostMapping
    ResponseEntity<Object> updateFirmware(@PathVariable("chargingStationId") String chargingStationId,
                                          @Validated @RequestBody CpoFirmwareUpdateRequest request) {
        try {
            var response = firmwareUpdateService.updateFirmware(chargingStationId,
                    request.retries(),
                    request.retryInterval(),
                    request.requestId(),
                    request.location(),
                    request.retrieveDateTime(),
                    request.installDateTime(),
                    request.signingCertificate(),
                    request.signature()
            );

            // The success path always answers 200; a station refusal shows up only in the status
            // field, for example REJECTED, not in the HTTP code.
            return ResponseEntity.ok(new CpoFirmwareUpdateResponse(toCpoFirmwareUpdateStatus(response)));
        } catch (UnknownChargingStationException ex) {
            log.error("Unable to perform firmware update, charging station: {} not found",
                    chargingStationId, ex);

            return ResponseEntity.status(HttpStatus.NOT_FOUND)
                    .body(CpoErrorResponse.builder()
                            .reason(CpoErrorReason.UNKNOWN_CHARGING_STATION)
                            .issues(Collections.singletonList(
                                    CpoError.builder().message(
                                            "Unable to perform firmware update for unknown charging station: %s"
                                                    .formatted(chargingStationId)).build())).build());


        } catch (OcppTimeoutException ex) {
            log.error("Unable to perform firmware update for the charging station: {} due to OCPP timeout",
                    chargingStationId, ex);

            return ResponseEntity.status(HttpStatus.GATEWAY_TIMEOUT).build();
        }
    }

    /**
     * This switch expression has no default, so the compiler requires every
     * UpdateFirmwareStatusEnumType constant to be listed. Adding a constant to that enum breaks
     * compilation here until a matching case is added.
     */
    private CpoFirmwareUpdateStatus toCpoFirmwareUpdateStatus(UpdateFirmwareStatusEnumType response) {
        return switch (response) {
            case ACCEPTED -> CpoFirmwareUpdateStatus.ACCEPTED;
            case REJECTED -> CpoFirmwareUpdateStatus.REJECTED;
            case ACCEPTED_CANCELED -> CpoFirmwareUpdateStatus.ACCEPTED_CANCELED;
            case INVALID_CERTIFICATE -> CpoFirmwareUpdateStatus.INVALID_CERTIFICATE;
            case REVOKED_CERTIFICATE -> CpoFirmwareUpdateStatus.REVOKED_CERTIFICATE;
        };
    }

    /**
     * Mirrors the OCPP status constants one for one, so the response exposes this type instead of
     * the model enum.
     */
    enum CpoFirmwareUpdateStatus {
        ACCEPTED, REJECTED, ACCEPTED_CANCELED, INVALID_CERTIFICATE, REVOKED_CERTIFICATE;
    }
}
