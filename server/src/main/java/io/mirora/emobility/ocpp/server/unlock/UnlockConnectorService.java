/*
 * Sends an UnlockConnector request to a connected charging station and blocks the caller until an
 * answer for that request is available. The answer arrives in one of two callbacks handed to send.
 * Each callback stores a payload in a shared BlockingMap under the request's message id, and
 * unlock then pops that same key to read the status. Keying by message id keeps concurrent unlocks
 * for different connectors or stations apart.
 */
package io.mirora.emobility.ocpp.server.unlock;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.Request;
import io.mirora.emobility.ocpp.model_2_0_1.RequestFactory;
import io.mirora.emobility.ocpp.model_2_0_1.remote.UnlockConnectorRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.UnlockConnectorResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.UnlockStatusEnumType;
import io.mirora.emobility.ocpp.server.ChargingStationIdToOcppChargingStationLookup;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.utils.BlockingMap;
import io.mirora.emobility.ocpp.server.utils.OcppTimeoutException;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public final class UnlockConnectorService {
    private final RequestFactory requestFactory;
    private final ChargingStationIdToOcppChargingStationLookup chargingStationIdToOcppChargingStationLookup;

    /**
     * Carries each answer from the callbacks to the waiting unlock call; it is built with the
     * configured sync timeout.
     */
    private final BlockingMap<String, UnlockConnectorResponsePayload> unlockConnectorResponses;

    public UnlockConnectorService(final RequestFactory requestFactory, final ChargingStationIdToOcppChargingStationLookup chargingStationIdToOcppChargingStationLookup, @Value("${io.mirora.emobility.ocpp.server.sync.timeout}") final int syncTimeout) {
        this.requestFactory = requestFactory;
        this.chargingStationIdToOcppChargingStationLookup = chargingStationIdToOcppChargingStationLookup;
        unlockConnectorResponses = new BlockingMap<>(syncTimeout);
    }

    public UnlockStatusEnumType unlock(final String chargingStationId, final int ocppEvseId, final int connectorId) throws OcppTimeoutException, UnknownChargingStationException {
        Request request = requestFactory.unlockConnectorRequest(
                UnlockConnectorRequestPayload
                        .builder()
                        .evseId(ocppEvseId)
                        .connectorId(connectorId)
                        .build()
        );

        // The request is built first, but nothing is sent until this lookup yields the station's
        // client.
        OcppChargingStationClient ocppChargePointClient = chargingStationIdToOcppChargingStationLookup.getOcppChargingStation(chargingStationId);

        ocppChargePointClient.send(request,
                (Payload responsePayload) -> {
                    UnlockConnectorResponsePayload response = (UnlockConnectorResponsePayload) responsePayload;
                    // The cast assumes the station's answer is an UnlockConnectorResponsePayload;
                    // any other payload type throws ClassCastException here.
                    unlockConnectorResponses.put(request.messageId(), response);
                },
                (Payload errorPayload) -> {
                    // An error from the charging station is reported as a failed unlock
                    UnlockConnectorResponsePayload response = UnlockConnectorResponsePayload
                            .builder()
                            .status(UnlockStatusEnumType.UNLOCK_FAILED)
                            .build();

                    unlockConnectorResponses.put(request.messageId(), response);
                });

        // Blocks until one of the callbacks has stored an answer under this message id; the map
        // was given the sync timeout for this wait.
        UnlockConnectorResponsePayload responsePayload = unlockConnectorResponses.pop(request.messageId());

        return responsePayload.getStatus();
    }
}
