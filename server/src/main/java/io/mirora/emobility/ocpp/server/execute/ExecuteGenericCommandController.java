/*
 * Exposes an HTTP POST endpoint that sends any OCPP action, with a payload from the caller, to one
 * charging station and returns whatever payload comes back. The controller only translates
 * outcomes, while ExecuteGenericCommandService builds the call and reads back the reply. A found
 * station yields 200 with the payload, an unknown station yields 404 with a structured error, and
 * a timeout yields a bare 504.
 */
package io.mirora.emobility.ocpp.server.execute;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.server.cpo.CpoError;
import io.mirora.emobility.ocpp.server.cpo.CpoErrorReason;
import io.mirora.emobility.ocpp.server.cpo.CpoErrorResponse;
import io.mirora.emobility.ocpp.server.utils.OcppTimeoutException;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import java.util.Collections;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/charging-stations/{chargingStationId}/execute")
@RequiredArgsConstructor
@Slf4j
public final class ExecuteGenericCommandController {

    private final ExecuteGenericCommandService executeGenericCommandService;

    /**
     * The whole request, payload included, is written to the info log before execution.
     */
    @PostMapping
    public ResponseEntity<Object> execute(@PathVariable("chargingStationId") final String chargingStationId,
                                          @RequestBody final ExecuteGenericCommandRequest request) {
        log.info("Executing a generic command on station {}, command: {}", chargingStationId, request);
        try {
            final Payload result = executeGenericCommandService.execute(chargingStationId, request.getAction(), request.getPayload());
            // Whatever payload the service stored for the message id is returned with status 200,
            // including one recorded by the service's error callback.
            return ResponseEntity.ok(result);
        } catch (UnknownChargingStationException ex) {
            // The 404 body carries the reason code and one issue naming the station id.
            return ResponseEntity
            .status(HttpStatus.NOT_FOUND)
            .body(CpoErrorResponse.builder()
                    .reason(CpoErrorReason.UNKNOWN_CHARGING_STATION)
                    .issues(Collections.singletonList(
                            CpoError.builder()
                                    .message("Unable to execute the generic command on unknown charging station: "
                                            + chargingStationId)
                                    .build())
                    ).build());
        } catch (OcppTimeoutException ex) {
            log.error("Unable to execute the generic command on station {}, command: {}", chargingStationId, request);
            return ResponseEntity.status(HttpStatus.GATEWAY_TIMEOUT).build();
        }
    }
}
