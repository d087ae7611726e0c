/*
 * Writes each captured OCPP message straight to the application log as one info line with the
 * station id, raw payload, message id, type and action, without parsing or storing it.
 */
package io.mirora.emobility.ocpp.server.logs;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.MessageType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConsoleLogsService implements OcppLogService {

    private static final Logger log = LoggerFactory.getLogger(ConsoleLogsService.class);

    @Override
    public void captureMessage(final String chargingStationId, final String ocppRawPayload, final String messageId,
                               final MessageType messageType, final Action action) {
        log.info("Charging station id: {}, OCPP raw payload: {}, message id: {}, message type: {}, action: {}",
                chargingStationId, ocppRawPayload, messageId, messageType, action);

    }

}
