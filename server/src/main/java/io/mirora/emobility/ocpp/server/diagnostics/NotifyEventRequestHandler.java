/*
 * Handles NotifyEvent messages from a charging station by logging them and acknowledging them at
 * once. supportedAction ties this handler to Action.NOTIFY_EVENT, and handle passes the reply to
 * NotifyEventService along with the incoming message id. The event payload itself is only written
 * to the log; it is not stored or processed.
 */
package io.mirora.emobility.ocpp.server.diagnostics;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.diagnostics.NotifyEventRequestPayload;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.handler.OcppMessage;
import io.mirora.emobility.ocpp.server.handler.OcppMessageHandlerTemplate;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

/**
 * This class is responsible for handling the {@link NotifyEventRequestPayload} message received from the charging
 * station.
 *
 */
@RequiredArgsConstructor
@Component
@Slf4j
public class NotifyEventRequestHandler implements OcppMessageHandlerTemplate<NotifyEventRequestPayload> {

    private final NotifyEventService notifyEventService;

    @Override
    public Action supportedAction() {
        return Action.NOTIFY_EVENT;
    }

    @Override
    public void handle(final OcppMessage<NotifyEventRequestPayload> message,
                       final OcppChargingStationClient ocppChargingStationClient) {
        log.info("Received NotifyEvent with id: {} with payload: {}. SessionId: {}, chargingStationId: {}",
                message.getMessageId(), message.getPayload(), ocppChargingStationClient.getWebSocketSession().getId(),
                ocppChargingStationClient.getChargingStationId());
        // The reply reuses the request's message id, so the station can pair the acknowledgement
        // with the event it sent.
        notifyEventService.sendResponse(ocppChargingStationClient, message.getMessageId());
    }
}
