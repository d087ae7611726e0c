/*
 * Sends an InstallCertificate request to a connected station and blocks the calling thread until
 * its reply is stored or the map's timeout passes. RequestFactory builds the request and the
 * lookup supplies the station client. The send callbacks put the reply into a BlockingMap keyed by
 * the request's message id, and installCertificate then pops that entry. An error reply is turned
 * into a REJECTED payload, so callers get a status rather than an exception for it.
 */
package io.mirora.emobility.ocpp.server.installcertificate;

import io.mirora.emobility.ocpp.model_2_0_1.Request;
import io.mirora.emobility.ocpp.model_2_0_1.RequestFactory;
import io.mirora.emobility.ocpp.model_2_0_1.configuration.InstallCertificateResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.configuration.InstallCertificateStatus;
import io.mirora.emobility.ocpp.model_2_0_1.configuration.InstallCertificateUse;
import io.mirora.emobility.ocpp.server.ChargingStationIdToOcppChargingStationLookup;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.utils.BlockingMap;
import io.mirora.emobility.ocpp.server.utils.OcppTimeoutException;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public final class InstallCertificateService {
  private final RequestFactory requestFactory;
  private final ChargingStationIdToOcppChargingStationLookup chargingStationIdToOcppChargingStationLookup;
  /**
   * One map serves every concurrent call; keying by message id lets each caller wait only for the
   * reply to its own request.
   */
  private final BlockingMap<String, InstallCertificateResponsePayload> installCertificateResponses;

  public InstallCertificateService(
      RequestFactory requestFactory,
      ChargingStationIdToOcppChargingStationLookup chargingStationIdToOcppChargingStationLookup,
      @Value("${io.mirora.emobility.ocpp.server.sync.timeout}") int syncTimeout) {
    this.requestFactory = requestFactory;
    this.chargingStationIdToOcppChargingStationLookup = chargingStationIdToOcppChargingStationLookup;
    // The timeout is fixed at construction and bounds every pop on this map.
    this.installCertificateResponses = new BlockingMap<>(syncTimeout);
  }

  public InstallCertificateResult installCertificate(
      String chargingStationId, InstallCertificateUse certificateType, String certificate)
          throws OcppTimeoutException,
          UnknownChargingStationException {
    // The request is built before sending so both callbacks and the pop below share the same
    // messageId.
    Request request = requestFactory.installCertificateRequest(certificateType, certificate);
    OcppChargingStationClient ocppChargePointClient =
        chargingStationIdToOcppChargingStationLookup.getOcppChargingStation(chargingStationId);

    // The callbacks may run later on another thread; their only job is to fill the map entry that
    // the pop below waits on.
    ocppChargePointClient.send(
        request,
        (payload) -> {
          // Relies on the reply to this request having this payload type; any other type would
          // throw ClassCastException here instead of storing a reply.
          InstallCertificateResponsePayload response = (InstallCertificateResponsePayload) payload;
          installCertificateResponses.put(request.messageId(), response);
        },
        errorPayload ->
            installCertificateResponses.put(
                request.messageId(),
                InstallCertificateResponsePayload.builder()
                    .status(InstallCertificateStatus.REJECTED)
                    .build()));

    // Blocks until one of the callbacks has stored the entry for this message id.
    InstallCertificateResponsePayload responsePayload =
        installCertificateResponses.pop(request.messageId());

    // Only status and statusInfo are copied, which keeps the OCPP payload type out of the
    // controller.
    return new InstallCertificateResult(responsePayload.getStatus(), responsePayload.getStatusInfo());
  }
}
