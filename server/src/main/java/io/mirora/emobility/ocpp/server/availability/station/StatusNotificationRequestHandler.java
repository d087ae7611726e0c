/*
 * Handles StatusNotification messages pushed by a charging station. It logs the session, forwards
 * the reported connector status to the CPO backend under station id, EVSE id and connector id, and
 * then replies with a StatusNotification response. The backend update runs before the reply, so if
 * that call throws, this handler sends no response.
 */
package io.mirora.emobility.ocpp.server.availability.station;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.ResponseFactory;
import io.mirora.emobility.ocpp.model_2_0_1.availability.status.StatusNotificationRequestPayload;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.context.cpo.CpoBackendService;
import io.mirora.emobility.ocpp.server.handler.OcppMessage;
import io.mirora.emobility.ocpp.server.handler.OcppMessageHandlerTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class StatusNotificationRequestHandler implements OcppMessageHandlerTemplate<StatusNotificationRequestPayload> {

    private static final Logger log = LoggerFactory.getLogger(StatusNotificationRequestHandler.class);
    private final CpoBackendService cpoBackendService;
    private final ResponseFactory responseFactory;

    /**
     * Declares the OCPP action whose incoming messages this handler accepts.
     */
    @Override
    public Action supportedAction() {
        return Action.STATUS_NOTIFICATION;
    }

    @Override
    public void handle(
            OcppMessage<StatusNotificationRequestPayload> request,
            OcppChargingStationClient ocppChargingStationClient) {

        // The station id is taken from the connection, not from the payload, so the status is
        // recorded against the station that holds this session.
        var chargingStationId = ocppChargingStationClient.getChargingStationId();
        log.info("Handling StatusNotificationRequestPayload. SessionId: {}, chargingStationId: {}",
                ocppChargingStationClient.getWebSocketSession().getId(), chargingStationId);

        cpoBackendService.changeConnectorState(chargingStationId,
                request.getPayload().getEvseId(),
                request.getPayload().getConnectorId(),
                request.getPayload().getConnectorStatus());

        // The acknowledgement is sent only after the backend call has returned.
        accept(request, ocppChargingStationClient);
    }

    private void accept(OcppMessage<StatusNotificationRequestPayload> request,
                        OcppChargingStationClient ocppClient) {
        // The reply reuses the request's message id so the station can pair it with its
        // notification.
        ocppClient.send(Action.STATUS_NOTIFICATION, responseFactory.statusNotificationResponse(request.getMessageId()));
    }

    public StatusNotificationRequestHandler(final CpoBackendService cpoBackendService, final ResponseFactory responseFactory) {
        this.cpoBackendService = cpoBackendService;
        this.responseFactory = responseFactory;
    }
}
