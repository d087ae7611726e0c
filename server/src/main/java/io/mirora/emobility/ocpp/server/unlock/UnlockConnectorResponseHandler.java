/*
 * Handles UnlockConnector responses passed to this handler by logging the WebSocket session id and
 * the station id; the payload is neither read nor passed on.
 */
package io.mirora.emobility.ocpp.server.unlock;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.remote.UnlockConnectorResponsePayload;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.handler.OcppMessage;
import io.mirora.emobility.ocpp.server.handler.OcppMessageHandlerTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public final class UnlockConnectorResponseHandler implements OcppMessageHandlerTemplate<UnlockConnectorResponsePayload> {
    private static final Logger log = LoggerFactory.getLogger(UnlockConnectorResponseHandler.class);

    @Override
    public Action supportedAction() {
        return Action.UNLOCK_CONNECTOR;
    }

    /**
     * Nothing is returned or stored here, so this method plays no part in UnlockConnectorService's
     * result, which comes from the callbacks that service passes to send.
     */
    @Override
    public void handle(final OcppMessage<UnlockConnectorResponsePayload> message, final OcppChargingStationClient ocppChargingStationClient) {
        log.info(
            "Handling unlock connector response. SessionId: {}, chargingStationId: {}",
            ocppChargingStationClient.getWebSocketSession().getId(),
            ocppChargingStationClient.getChargingStationId()
        );

        // No further actions required
    }
}
