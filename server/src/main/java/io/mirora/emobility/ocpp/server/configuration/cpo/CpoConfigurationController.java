/*
 * Answers an HTTP GET for one charging station's configuration. The path id is resolved to an OCPP
 * station client, the configuration service queries that station, and the resulting components are
 * wrapped in a response body. A failed query becomes a 504 with an empty body, while an
 * interruption is logged and rethrown.
 */
package io.mirora.emobility.ocpp.server.configuration.cpo;

import static lombok.AccessLevel.PRIVATE;

import io.mirora.emobility.ocpp.server.ChargingStationIdToOcppChargingStationLookup;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.configuration.ConfigurationService;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import java.util.List;
import java.util.concurrent.ExecutionException;

import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;
import lombok.extern.slf4j.Slf4j;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Lombok's FieldDefaults makes both fields private final, so RequiredArgsConstructor builds the
 * one constructor through which Spring injects them.
 */
@Slf4j
@RestController
@RequestMapping("/api/charging-stations/{chargingStationId}/configurations")
@RequiredArgsConstructor
@FieldDefaults(makeFinal = true, level = PRIVATE)
public final class CpoConfigurationController {
  ConfigurationService configurationService;
  ChargingStationIdToOcppChargingStationLookup chargingStationIdToOcppChargingStationLookup;

  /**
   * The empty path maps this handler to the class-level path itself, with the station id taken
   * from it.
   */
  @GetMapping("")
  public ResponseEntity<CpoGetConfigurationResponse> get(
      @PathVariable("chargingStationId") final String chargingStationId)
      throws UnknownChargingStationException, InterruptedException {
    log.info("Get configuration from Charging Station: {}", chargingStationId);
    // The lookup stays outside the try, so UnknownChargingStationException reaches the caller
    // unchanged instead of becoming a 504.
    final OcppChargingStationClient station = chargingStationIdToOcppChargingStationLookup
        .getOcppChargingStation(chargingStationId);
    try {
      // Both catch clauses below rely on this call being the one that can throw ExecutionException
      // and InterruptedException.
      final List<CpoConfigurationComponent> configuration = configurationService.getConfiguration(station);
      return ResponseEntity.ok(new CpoGetConfigurationResponse(configuration));
    } catch (ExecutionException ex) {
      log.error("Unable to get configuration from charging station {}", chargingStationId);
      // Only the status is returned here: the body stays empty, and the cause is not logged.
      return ResponseEntity.status(HttpStatus.GATEWAY_TIMEOUT).build();
    } catch (InterruptedException ex) {
      log.error("Unable to get configuration from charging station {}", chargingStationId);
      // The exception is rethrown unchanged, so the caller sees the interruption rather than a
      // timeout status.
      throw ex;
    }
  }
}
