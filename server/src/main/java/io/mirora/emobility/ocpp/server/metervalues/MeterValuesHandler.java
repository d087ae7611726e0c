/*
 * Forwards each MeterValues message from a charging station to the CPO backend, then answers the
 * station. handle first calls CpoBackendService and only afterwards asks MeterValuesService to
 * reply. The station gets a normal response when the forward returns, and a call error when it
 * throws RestClientException.
 */
package io.mirora.emobility.ocpp.server.metervalues;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.metervalues.MeterValuesRequestPayload;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.context.cpo.CpoBackendService;
import io.mirora.emobility.ocpp.server.handler.OcppMessage;
import io.mirora.emobility.ocpp.server.handler.OcppMessageHandlerTemplate;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestClientException;

@Slf4j
@Component
@RequiredArgsConstructor
public class MeterValuesHandler implements OcppMessageHandlerTemplate<MeterValuesRequestPayload> {

    private final MeterValuesService meterValuesService;
    private final CpoBackendService cpoBackendService;

    @Override
    public Action supportedAction() {
        return Action.METER_VALUES;
    }

    @Override
    public void handle(OcppMessage<MeterValuesRequestPayload> message, OcppChargingStationClient ocppChargingStationClient) {
        log.info("Received MeterValues with id: {} and payload: {}. SessionId: {}, chargingStationId: {}", message.getMessageId(), message.getPayload(),
                ocppChargingStationClient.getWebSocketSession().getId(), ocppChargingStationClient.getChargingStationId());
        // Only RestClientException is caught here; any other exception from the backend call
        // leaves the method before either reply is sent.
        try {
            cpoBackendService.sendMeterReading(ocppChargingStationClient.getChargingStationId(), message.getPayload());
        } catch (RestClientException ex) {
            log.error("Exception occurred when sending meter reading update from charging station to CPO backend. SessionId: {}, chargingStationId: {}",
                    ocppChargingStationClient.getWebSocketSession().getId(), ocppChargingStationClient.getChargingStationId(), ex);
            meterValuesService.sendErrorResponse(message, ocppChargingStationClient);
            // Returning here stops the success response below from also going out after the error
            // reply, so each message gets one answer.
            return;
        }

        // Reached only after the backend call returned without throwing.
        meterValuesService.sendResponse(ocppChargingStationClient, message.getMessageId());
    }
}
