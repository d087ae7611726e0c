/*
 * Single hook for recording one exchanged OCPP message from its raw text plus station id, message
 * id, type and action.
 */
package io.mirora.emobility.ocpp.server.logs;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.MessageType;

public interface OcppLogService {
    void captureMessage(String chargingStationId, String ocppRawPayload, String messageId,
                        MessageType messageType, Action action);
}
