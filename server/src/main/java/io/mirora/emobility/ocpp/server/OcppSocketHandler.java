/*
 * Bridges Spring WebSocket sessions to per-station OcppChargingStationClient objects. The clients
 * are kept in a lookup keyed by the station id that each session carries in its
 * charging-station-id attribute. Opening a connection builds and stores a fresh client and reports
 * the station ONLINE to the CPO backend. Each text frame first rebinds the stored client to the
 * session the frame arrived on, then hands the raw payload to that client, and pong frames are
 * passed to the client as well. Closing reports OFFLINE only while the closed session is still
 * bound to some stored client, and the handler offers the single subprotocol ocpp2.0.1.
 */
package io.mirora.emobility.ocpp.server;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.mirora.emobility.ocpp.server.context.cpo.CpoBackendService;
import io.mirora.emobility.ocpp.server.context.cpo.model.CpoChargingStationState;
import io.mirora.emobility.ocpp.server.handler.OcppMessageHandlerTemplate;
import io.mirora.emobility.ocpp.server.logs.OcppLogService;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.PongMessage;
import org.springframework.web.socket.SubProtocolCapable;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;

@Component
public class OcppSocketHandler extends AbstractTextWebSocketHandler implements SubProtocolCapable {
    private static final Logger log = LoggerFactory.getLogger(OcppSocketHandler.class);

    private final ChargingStationIdToOcppChargingStationLookup chargingStationIdToOcppChargingStationLookup;
    private final CpoBackendService cpoBackendService;
    private final ObjectMapper objectMapper;
    private final OCPPMessageUtils ocppMessageUtils;
    private final OcppLogService logsService;
    /**
     * Every OcppMessageHandlerTemplate bean Spring finds; this handler never uses the list itself
     * and only passes it to each client built in afterConnectionEstablished.
     */
    private final List<OcppMessageHandlerTemplate> allHandlers;

    @Override
    public void handle(WebSocketSession session, TextMessage message) throws IOException, UnknownChargingStationException {
        // Rebinding comes first so the client already holds this session when it processes the
        // payload; both lookup calls declare UnknownChargingStationException, which propagates out
        // of handle.
        updateSessionIdIfNeeded(session);
        String chargingStationId = (String) session.getAttributes().get("charging-station-id");

        OcppChargingStationClient ocppClient = chargingStationIdToOcppChargingStationLookup.getOcppChargingStation(chargingStationId);

        log.info("Handling new message. SessionId: {}, chargingStationId: {}, message: {}", session.getId(), chargingStationId, message.getPayload());
        // The payload is passed on as the raw text string, with no parsing in this class.
        ocppClient.handle(message.getPayload());
        log.info("Done handling new message. SessionId: {}, chargingStationId: {}", session.getId(), chargingStationId);
    }

    /**
     * Reports the pong to the client stored under the session's station id through pongReceived;
     * unlike handle, the client's session binding is not refreshed here.
     */
    protected void handlePongMessage(final WebSocketSession session, final PongMessage message) throws UnknownChargingStationException {
        String chargingStationId = (String) session.getAttributes().get("charging-station-id");
        log.info("Handling pong message. SessionId: {}, chargingStationId: {}", session.getId(), chargingStationId);
        chargingStationIdToOcppChargingStationLookup.getOcppChargingStation(chargingStationId).pongReceived();
        log.info("Done handling pong message. SessionId: {}, chargingStationId: {}", session.getId(), chargingStationId);
    }

    private void updateSessionIdIfNeeded(WebSocketSession session) throws UnknownChargingStationException {
        String chargingStationId = (String) session.getAttributes().get("charging-station-id");
        // A null or empty station id skips the rebinding and its log lines entirely.
        if (StringUtils.hasLength(chargingStationId)) {
            log.info("Updating charging station to ws session assignment. SessionId: {}, chargingStationId: {}", session.getId(), chargingStationId);
            OcppChargingStationClient ocppClient = chargingStationIdToOcppChargingStationLookup.getOcppChargingStation(chargingStationId);
            // A null client leaves the binding untouched, and only the closing log line still
            // runs.
            if (ocppClient != null) {
                ocppClient.setWebSocketSession(session
                );
            }
            log.info("Done updating charging station to ws session assignment. SessionId: {}, chargingStationId: {}", session.getId(), chargingStationId);
        }
    }

    public void afterConnectionEstablished(WebSocketSession session) throws UnknownChargingStationException {
        String chargingStationId = (String) session.getAttributes().get("charging-station-id");
        log.info("New Web Socket connection established. Updating charging station state. SessionId: {}, chargingStationId: {}", session.getId(), chargingStationId);

        // A new client is built for every opened connection, holding this session, the shared
        // handler list and the other injected services.
        OcppChargingStationClient chargePoint = new OcppChargingStationClient(chargingStationId, allHandlers, objectMapper, session, ocppMessageUtils, logsService);
        chargingStationIdToOcppChargingStationLookup.store(chargingStationId, chargePoint);

        // ONLINE is reported only after the client is stored, so a lookup by this id already finds
        // it.
        cpoBackendService.changeChargingStationState(chargingStationId, CpoChargingStationState.ONLINE);
        // Calls pongReceived on the client just stored, treating the opened connection the same
        // way handlePongMessage treats a received pong frame.
        chargingStationIdToOcppChargingStationLookup.getOcppChargingStation(chargingStationId).pongReceived();
        log.info("Done updating charging station state. SessionId: {}, chargingStationId: {}", session.getId(), chargingStationId);
    }

    /**
     * Only the backend state changes here, and only when the closed session is the station's current
     * one. The client stays in the lookup until a later connection stores a new one under the same id.
     */
    public void afterConnectionClosed(WebSocketSession session, CloseStatus status) {
        String chargingStationId = (String) session.getAttributes().get("charging-station-id");
        log.info("Web Socket connection with charging station closed. Updating charging station state. Session: {}, chargingStationId: {}, status: {}", session, chargingStationId, status);
        // A late close of a connection that a reconnect has already replaced leaves the station ONLINE.
        if (chargingStationIdToOcppChargingStationLookup.clients().stream()
                .noneMatch(client -> client.getWebSocketSession().getId().equals(session.getId()))) {
            // Reached when no stored client's session has this session's id; the search covers
            // every client in the lookup, not only the one stored under this station id.
            log.info("Closed session is not the current one, state kept. SessionId: {}, chargingStationId: {}", session.getId(), chargingStationId);
            return;
        }

        // OFFLINE is reported under the id read from the closing session's attribute, the same id
        // that was reported ONLINE when this session opened.
        cpoBackendService.changeChargingStationState(chargingStationId, CpoChargingStationState.OFFLINE);
        log.info("Done updating charging station state. SessionId: {}, chargingStationId: {}", session.getId(), chargingStationId);
    }

    /**
     * SubProtocolCapable lets Spring's handshake negotiate a subprotocol; a new list holding the
     * single entry ocpp2.0.1 is built on each call.
     */
    public List<String> getSubProtocols() {
        List<String> protocols = new ArrayList<>();
        protocols.add("ocpp2.0.1");
        return protocols;
    }

    /**
     * Spring injects all six dependencies through this constructor; each is kept in a final field
     * for the handler's lifetime.
     */
    public OcppSocketHandler(final ChargingStationIdToOcppChargingStationLookup chargingStationIdToOcppChargingStationLookup,
                             final CpoBackendService cpoBackendService,
                             final ObjectMapper objectMapper,
                             final OCPPMessageUtils ocppMessageUtils,
                             final OcppLogService logsService,
                             final List<OcppMessageHandlerTemplate> allHandlers) {
        this.chargingStationIdToOcppChargingStationLookup = chargingStationIdToOcppChargingStationLookup;
        this.cpoBackendService = cpoBackendService;
        this.objectMapper = objectMapper;
        this.ocppMessageUtils = ocppMessageUtils;
        this.logsService = logsService;
        this.allHandlers = allHandlers;
    }
}
