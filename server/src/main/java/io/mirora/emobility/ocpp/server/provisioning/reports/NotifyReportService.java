/*
 * Sends the acknowledgement for a NotifyReport message over the station's client, built by
 * ResponseFactory from the incoming message id. The class is package-private, so only code in this
 * reports package can call it.
 */
package io.mirora.emobility.ocpp.server.provisioning.reports;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.ResponseFactory;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

@Slf4j
@RequiredArgsConstructor
@Component
class NotifyReportService {

    private final ResponseFactory responseFactory;

    public void sendNotifyReportResponse(OcppChargingStationClient ocppClient, String messageId) {
        log.info("Sending notify report response. SessionId: {}, chargingStationId: {}", ocppClient.getWebSocketSession().getId(), ocppClient.getChargingStationId());
        ocppClient.send(Action.NOTIFY_REPORT, responseFactory.notifyReportResponse(messageId));
    }
}
