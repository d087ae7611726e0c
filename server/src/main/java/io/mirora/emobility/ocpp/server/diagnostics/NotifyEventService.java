/*
 * Builds and sends the empty NotifyEventResponse that acknowledges a station's NotifyEvent.
 */
package io.mirora.emobility.ocpp.server.diagnostics;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.ResponseFactory;
import io.mirora.emobility.ocpp.model_2_0_1.diagnostics.NotifyEventResponsePayload;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
@Slf4j
public class NotifyEventService {
    private final ResponseFactory responseFactory;

    public void sendResponse(final OcppChargingStationClient ocppClient, final String messageId) {
        log.info("Sending NotifyEventResponse for messageId {}. SessionId: {}, chargingStationId: {}",
                messageId, ocppClient.getWebSocketSession().getId(), ocppClient.getChargingStationId());
        // The response payload has no fields set. responseFactory ties it to the original
        // messageId, and it goes out through the same client object the handler received the event
        // on.
        ocppClient.send(Action.NOTIFY_EVENT,
                responseFactory.notifyEvent(messageId, NotifyEventResponsePayload.builder().build()));
    }
}
