/*
 * Answers each SecurityEventNotification request from a station. It logs the websocket session id
 * and station id, then sends back a response built from the request's message id. The event
 * payload itself is never read or stored. Every notification therefore gets the same kind of
 * reply, whatever event it reports.
 */
package io.mirora.emobility.ocpp.server.security;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.ResponseFactory;
import io.mirora.emobility.ocpp.model_2_0_1.security.SecurityEventNotificationRequestPayload;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.handler.OcppMessage;
import io.mirora.emobility.ocpp.server.handler.OcppMessageHandlerTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SecurityEventNotificationRequestHandler implements OcppMessageHandlerTemplate<SecurityEventNotificationRequestPayload> {
    private static final Logger log = LoggerFactory.getLogger(SecurityEventNotificationRequestHandler.class);
    private final ResponseFactory responseFactory;

    public SecurityEventNotificationRequestHandler(ResponseFactory responseFactory) {
        this.responseFactory = responseFactory;
    }

    @Override
    public Action supportedAction() {
        // Routes SecurityEventNotification requests to this handler.
        return Action.SECURITY_EVENT_NOTIFICATION;
    }

    @Override
    public void handle(final OcppMessage<SecurityEventNotificationRequestPayload> request,
                       final OcppChargingStationClient ocppChargingStationClient) {
        log.info("Handling SecurityEventNotificationRequest. SessionId: {}, chargingStationId: {}",
                ocppChargingStationClient.getWebSocketSession().getId(), ocppChargingStationClient.getChargingStationId());

        // The response reuses the incoming message id so the station can match the reply to its
        // request.
        ocppChargingStationClient.send(
                Action.SECURITY_EVENT_NOTIFICATION,
                responseFactory.securityEventNotificationResponse(request.getMessageId())
        );
    }
}
