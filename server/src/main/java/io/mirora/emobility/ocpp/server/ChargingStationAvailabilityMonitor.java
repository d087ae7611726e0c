/*
 * Pings each charging station with an open session on a fixed-delay schedule, so a run starts only
 * after the previous one has finished. A station whose last pong is older than the configured
 * timeout has its connection closed and is reported OFFLINE to the CPO backend. Stations come from
 * the shared id-to-client lookup, and each client keeps its own pong timestamp, which this monitor
 * only reads.
 */
package io.mirora.emobility.ocpp.server;

import io.mirora.emobility.ocpp.server.context.cpo.CpoBackendService;
import io.mirora.emobility.ocpp.server.context.cpo.model.CpoChargingStationState;

import java.io.IOException;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.PingMessage;

@Component
@RequiredArgsConstructor
@Deprecated(forRemoval = true)
public final class ChargingStationAvailabilityMonitor {

    private static final Logger log = LoggerFactory.getLogger(ChargingStationAvailabilityMonitor.class);

    /**
     * Timeout in ms. A client whose lastPongReceivedAt is earlier than now minus this value counts
     * as gone, so 60000 closes a station that has been silent for more than a minute.
     */
    @Value("${io.mirora.emobility.ocpp.server.availability.timeout.milliseconds}")
    private int timeoutMilliseconds;

    private final ChargingStationIdToOcppChargingStationLookup chargingStationIdToOcppChargingStationLookup;

    private final CpoBackendService cpoBackendService;

    @Scheduled(fixedDelayString = "${io.mirora.emobility.ocpp.server.availability.interval.milliseconds}")
    public void run() {
        log.info("Run charging stations availability monitoring...");

        chargingStationIdToOcppChargingStationLookup.clients()
                .stream()
                .filter(client -> client.getWebSocketSession().isOpen())
                .forEach(client -> {

                    PingMessage ping = new PingMessage();
                    // A failed ping is only logged, and the station still goes through the
                    // registration and pong-age checks below.
                    try {
                        client.getWebSocketSession().sendMessage(ping);
                    } catch (IOException e) {
                        log.error("Unable to send PING message to charging station. SessionId: {}, chargingStationId: {}", client.getWebSocketSession().getId(), client.getChargingStationId(), e);
                    }

                    boolean chargingStationRegistered = cpoBackendService.isChargingStationRegistered(client.getChargingStationId());

                    // An unregistered station is left alone, with no close and no state change.
                    if (!chargingStationRegistered) {
                        // it should never happen
                        log.error("It should never happen, charging station should be known here. SessionId: {}, chargingStationId: {}", client.getWebSocketSession().getId(), client.getChargingStationId());
                        return;
                    }

                    // The pong age is checked right after the ping is sent, so a reply to this
                    // run's ping cannot count yet. The decision rests on earlier pongs or on the
                    // client's creation time.
                    if (client.isLastPongExpired(timeoutMilliseconds)) {
                        log.info("Last ping from charging station is older than {} ms, closing WS connection. SessionId: {}, chargingStationId: {}", timeoutMilliseconds, client.getWebSocketSession().getId(), client.getChargingStationId());

                        // closeWSConnection only logs close errors, so the OFFLINE update below
                        // happens even if closing fails.
                        client.closeWSConnection();
                        cpoBackendService.changeChargingStationState(client.getChargingStationId(), CpoChargingStationState.OFFLINE);
                    }
                });
    }
}
