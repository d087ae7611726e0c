/*
 * Answers a charging station's firmware status notification with an acknowledgement: the handler
 * is chosen for the FIRMWARE_STATUS_NOTIFICATION action, logs the WebSocket session and station
 * id, and sends a response built from the incoming message id so the station can match it to its
 * call.
 */
package io.mirora.emobility.ocpp.server.firmwareupdate;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.ResponseFactory;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.FirmwareStatusNotificationRequestPayload;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.handler.OcppMessage;
import io.mirora.emobility.ocpp.server.handler.OcppMessageHandlerTemplate;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

/**
 * Handles OCPP FirmwareStatusNotificationRequest and returns a response.
 *
 */

@Component
@RequiredArgsConstructor
@Slf4j
public class FirmwareStatusNotificationRequestHandler implements OcppMessageHandlerTemplate<FirmwareStatusNotificationRequestPayload> {

    private final ResponseFactory responseFactory;

    @Override
    public Action supportedAction() {
        return Action.FIRMWARE_STATUS_NOTIFICATION;
    }

    @Override
    public void handle(OcppMessage<FirmwareStatusNotificationRequestPayload> message, OcppChargingStationClient ocppClient) {
        log.info("Handling firmware status notification. SessionId: {}, chargingStationId: {}",
                ocppClient.getWebSocketSession().getId(), ocppClient.getChargingStationId());
        // The payload is never inspected, so every notification gets the same reply, tied to its
        // request only by reusing the request's message id.
        ocppClient.send(Action.FIRMWARE_STATUS_NOTIFICATION,
                responseFactory.firmwareStatusNotificationResponse(message.getMessageId()));
    }
}
