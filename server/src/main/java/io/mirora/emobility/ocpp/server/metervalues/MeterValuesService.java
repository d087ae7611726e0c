/*
 * Builds and sends the two possible replies to a MeterValues message over the station's client.
 * One is a normal response made by ResponseFactory for the message id, the other is a call error;
 * MeterValuesHandler picks which one is used.
 */
package io.mirora.emobility.ocpp.server.metervalues;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.ErrorResponse;
import io.mirora.emobility.ocpp.model_2_0_1.ResponseFactory;
import io.mirora.emobility.ocpp.model_2_0_1.error.ErrorCode;
import io.mirora.emobility.ocpp.model_2_0_1.metervalues.MeterValuesRequestPayload;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.handler.OcppMessage;

import java.util.HashMap;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

@Slf4j
@RequiredArgsConstructor
@Component
public class MeterValuesService {

    private final ResponseFactory responseFactory;

    public void sendResponse(OcppChargingStationClient ocppClient, String messageId) {
        log.info("Sending MeterValuesResponse for messageId {}. SessionId: {}, chargingStationId: {}",
                messageId, ocppClient.getWebSocketSession().getId(), ocppClient.getChargingStationId());
        ocppClient.send(Action.METER_VALUES, responseFactory.meterValuesResponse(messageId));
    }

    /**
     * The error carries the incoming message id so the station can match it to its request, along
     * with GENERIC_ERROR, a fixed description and an empty details map.
     */
    public void sendErrorResponse(OcppMessage<MeterValuesRequestPayload> message,
                                  OcppChargingStationClient ocppChargingStationClient) {
        ocppChargingStationClient.sendCallError(Action.METER_VALUES,
                new ErrorResponse(message.getMessageId(), ErrorCode.GENERIC_ERROR, "Unable to sync meter reading.", new HashMap<>()));
    }
}
