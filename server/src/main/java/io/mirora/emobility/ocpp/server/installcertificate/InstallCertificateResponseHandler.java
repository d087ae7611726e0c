/*
 * Registers for INSTALL_CERTIFICATE response messages and only logs the WebSocket session id and
 * charging station id they arrive on. The status inside the payload is never read here; the
 * waiting caller in InstallCertificateService gets its answer through the callbacks it passes to
 * send.
 */
package io.mirora.emobility.ocpp.server.installcertificate;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.configuration.InstallCertificateResponsePayload;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.handler.OcppMessage;
import io.mirora.emobility.ocpp.server.handler.OcppMessageHandlerTemplate;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

@AllArgsConstructor
@Component
@Slf4j
public final class InstallCertificateResponseHandler
        implements OcppMessageHandlerTemplate<InstallCertificateResponsePayload> {

  @Override
  public Action supportedAction() {
    return Action.INSTALL_CERTIFICATE;
  }

  @Override
  public void handle(
      OcppMessage<InstallCertificateResponsePayload> message,
      OcppChargingStationClient ocppChargingStationClient) {
    // Only connection metadata is logged, so a station's answer leaves no trace of its status in
    // this log line.
    log.info(
        "Handling change configuration response. SessionId: {}, chargingStationId: {}",
        ocppChargingStationClient.getWebSocketSession().getId(),
        ocppChargingStationClient.getChargingStationId());
  }
}
