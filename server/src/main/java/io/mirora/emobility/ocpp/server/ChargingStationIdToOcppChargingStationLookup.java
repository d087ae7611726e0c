/*
 * Holds the process-wide map from charging station id to its connected client. It is backed by a
 * ConcurrentHashMap, so message handling and the scheduled monitor can use it at the same time.
 * Storing a client first closes the session of any client already held under the new client's own
 * id, then overwrites the entry. The class has no removal, so clients() can include clients with
 * closed sessions.
 */
package io.mirora.emobility.ocpp.server;

import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ChargingStationIdToOcppChargingStationLookup {

    private static final Logger log = LoggerFactory.getLogger(ChargingStationIdToOcppChargingStationLookup.class);

    private final Map<String, OcppChargingStationClient> lookup;

    public ChargingStationIdToOcppChargingStationLookup() {
        lookup = new ConcurrentHashMap<>();
    }

    public void store(String chargingStationId, OcppChargingStationClient ocppClient) {
        // The previous client is looked up by ocppClient.getChargingStationId(), but the new one
        // is stored under chargingStationId. An earlier session is closed first only when both are the
        // same key.
        closeActiveConnection(ocppClient);

        lookup.put(chargingStationId, ocppClient);
    }

    private void closeActiveConnection(final OcppChargingStationClient ocppClient) {
        final String chargingStationId = ocppClient.getChargingStationId();
        // Only the old session is closed here, and its map entry is overwritten by the put in
        // store. The log line reports the new client's session id, not the id of the closed
        // session.
        Optional.ofNullable(lookup.get(chargingStationId))
                .ifPresent(ocppChargingStationClient -> {
                    ocppChargingStationClient.closeWSConnection();
                    log.info("Closed old connection for charging station: {}, sessionId: {}", chargingStationId, ocppClient.getWebSocketSession().getId());
                });
    }

    /**
     * Never returns null: a missing id raises UnknownChargingStationException with the id in its
     * message.
     */
    public OcppChargingStationClient getOcppChargingStation(String chargingStationId) throws UnknownChargingStationException {

        return Optional.ofNullable(lookup.get(chargingStationId))
                .orElseThrow(() -> new UnknownChargingStationException("Unable to find charging station with id: %s".formatted(chargingStationId)));
    }

    public Collection<OcppChargingStationClient> clients() {
        // Returns the map's live values view, not a copy, so later stores show up in it.
        return lookup.values();
    }
}
