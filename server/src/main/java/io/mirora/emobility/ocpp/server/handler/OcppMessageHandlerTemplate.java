/*
 * Contract for inbound OCPP handlers: each one declares the single Action it serves and processes
 * messages carrying payload type P.
 */
package io.mirora.emobility.ocpp.server.handler;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;

public interface OcppMessageHandlerTemplate<P extends Payload> {

    Action supportedAction();
    void handle(OcppMessage<P> message, OcppChargingStationClient ocppClient);
}
