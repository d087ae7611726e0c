/*
 * Handles a station's reply to a SetVariables request by logging only the session and charging
 * station ids. The per-variable results in the payload are not read, and nothing is sent back to
 * the station.
 */
package io.mirora.emobility.ocpp.server.provisioning.variables;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariablesResponsePayload;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.handler.OcppMessage;
import io.mirora.emobility.ocpp.server.handler.OcppMessageHandlerTemplate;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

@Slf4j
@SuppressWarnings("unused")
@Component
public class SetVariablesResponseHandler implements OcppMessageHandlerTemplate<SetVariablesResponsePayload> {

    @Override
    public Action supportedAction() {
        return Action.SET_VARIABLES;
    }

    @Override
    public void handle(OcppMessage<SetVariablesResponsePayload> message, OcppChargingStationClient ocppChargingStationClient) {
        log.info("Handling set variables response. SessionId: {}, chargingStationId: {}",
                ocppChargingStationClient.getWebSocketSession().getId(), ocppChargingStationClient.getChargingStationId());
    }
}
