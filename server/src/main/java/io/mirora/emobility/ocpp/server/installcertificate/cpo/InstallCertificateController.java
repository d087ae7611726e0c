/*
 * Exposes a POST endpoint that installs a certificate on one charging station named in the path.
 * The REST certificate type is mapped to the OCPP enum, the blocking service call waits for the
 * station's answer, and the OCPP status is mapped back to the REST enum before returning 200 with
 * the status info. A timeout becomes 504 and an unknown station id becomes 404, both with an empty
 * body.
 */
package io.mirora.emobility.ocpp.server.installcertificate.cpo;

import io.mirora.emobility.ocpp.model_2_0_1.configuration.InstallCertificateUse;
import io.mirora.emobility.ocpp.server.installcertificate.InstallCertificateResult;
import io.mirora.emobility.ocpp.server.installcertificate.InstallCertificateService;
import io.mirora.emobility.ocpp.server.utils.OcppTimeoutException;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import lombok.extern.slf4j.Slf4j;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/charging-stations/{chargingStationId}/certificates")
@Slf4j
public final class InstallCertificateController {
  private final InstallCertificateService installCertificateService;

  @PostMapping(value = "")
  public ResponseEntity<InstallCertificateResponse> installCertificate(
      @PathVariable("chargingStationId") String chargingStationId,
      @RequestBody InstallCertificateRequest request) {

    log.info("Install certificate for Charging Station: {}", chargingStationId);
    try {
      // Holds the HTTP request thread until the station replies or the service's timeout expires.
      InstallCertificateResult result = installCertificateService.installCertificate(
          chargingStationId,
          map(request.getCertificateType()),
          request.getCertificate());

      return ResponseEntity
            .ok(InstallCertificateResponse.builder()
                  .status(map(result.getStatus()))
                  .statusInfo(result.getStatusInfo())
                  .build());
    } catch (OcppTimeoutException ex) {
      log.error("Unable to change charging station {} configuration", chargingStationId);
      return ResponseEntity.status(HttpStatus.GATEWAY_TIMEOUT).build();
    } catch (UnknownChargingStationException e) {
      log.error("Unable to change configuration for unknown charging station {}", chargingStationId);
      return ResponseEntity.status(HttpStatus.NOT_FOUND).build();
    }
  }

  /**
   * Both enums have the same three constants; because this switch expression has no default, a
   * constant added to the OCPP enum breaks compilation instead of mapping silently, and a null
   * status throws NullPointerException.
   */
  private InstallCertificateStatus map(io.mirora.emobility.ocpp.model_2_0_1.configuration.InstallCertificateStatus status) {
    return switch (status) {
      case ACCEPTED ->
        InstallCertificateStatus.ACCEPTED;
      case REJECTED ->
        InstallCertificateStatus.REJECTED;
      case FAILED ->
        InstallCertificateStatus.FAILED;
    };
  }

  /**
   * A request body without certificateType reaches here as null, and the resulting
   * NullPointerException is not caught by either catch above.
   */
  private InstallCertificateUse map(InstallCertificateType certificateType) {
    return switch (certificateType) {
      case CENTRAL_SYSTEM_ROOT_CERTIFICATE ->
        InstallCertificateUse.CENTRAL_SYSTEM_ROOT_CERTIFICATE;
      case MANUFACTURER_ROOT_CERTIFICATE ->
        InstallCertificateUse.MANUFACTURER_ROOT_CERTIFICATE;
      case MO_ROOT_CERTIFICATE ->
        InstallCertificateUse.MO_ROOT_CERTIFICATE;
      case V2G_ROOT_CERTIFICATE ->
        InstallCertificateUse.V2G_ROOT_CERTIFICATE;
    };
  }

  public InstallCertificateController(InstallCertificateService installCertificateService) {
    this.installCertificateService = installCertificateService;
  }
}
