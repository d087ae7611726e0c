/*
 * Receives the decoded reply payload for a request sent to a station.
 */
package io.mirora.emobility.ocpp.server;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

public interface OcppCallback {

    void run(Payload payload) throws UnknownChargingStationException;
}
