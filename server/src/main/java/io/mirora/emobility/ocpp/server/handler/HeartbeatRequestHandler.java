/*
 * Replies to a charging station's Heartbeat with a HeartbeatResponse built from the incoming
 * message id, without reading the request payload.
 */
package io.mirora.emobility.ocpp.server.handler;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Response;
import io.mirora.emobility.ocpp.model_2_0_1.ResponseFactory;
import io.mirora.emobility.ocpp.model_2_0_1.availability.heartbeat.HeartbeatRequestPayload;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Component;

/**
 * Handles OCPP Heartbeat and returns HeartbeatResponse
 *
 */
@Component
@RequiredArgsConstructor
public class HeartbeatRequestHandler implements OcppMessageHandlerTemplate<HeartbeatRequestPayload> {

    private final ResponseFactory responseFactory;

    @Override
    public Action supportedAction() {
        return Action.HEARTBEAT;
    }

    @Override
    public void handle(OcppMessage<HeartbeatRequestPayload> message, OcppChargingStationClient ocppChargingStationClient) {
        // Only the message id is taken from the request, which lets the station pair this reply
        // with its call.
        final Response response = responseFactory.heartbeatResponse(message.getMessageId());
        ocppChargingStationClient.send(Action.HEARTBEAT, response);
    }
}
