/*
 * Registered as the handler for Reset responses arriving from a station. It only logs the
 * websocket session id and station id and never reads the payload. The status that the waiting
 * caller sees reaches ResetService through the callbacks that ResetService passes to send.
 */
package io.mirora.emobility.ocpp.server.reset;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetResponsePayload;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.handler.OcppMessage;
import io.mirora.emobility.ocpp.server.handler.OcppMessageHandlerTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public final class ResetResponseHandler implements OcppMessageHandlerTemplate<ResetResponsePayload> {
    private static final Logger log = LoggerFactory.getLogger(ResetResponseHandler.class);

    @Override
    public Action supportedAction() {
        // Ties this handler to Reset messages, so other actions are not routed here.
        return Action.RESET;
    }

    @Override
    public void handle(final OcppMessage<ResetResponsePayload> message, final OcppChargingStationClient ocppChargingStationClient) {
        log.info("Handling reset station response. SessionId: {}, chargingStationId: {}",
                ocppChargingStationClient.getWebSocketSession().getId(), ocppChargingStationClient.getChargingStationId());
    }
}
