/*
 * Stands for one connected charging station. It sends OCPP CALLs and replies over the station's
 * WebSocket session and dispatches incoming frames by message type. Each outgoing request
 * registers a ResponseContext under its messageId. When a CALLRESULT or CALLERROR with that id
 * arrives, the entry is removed and its success or fail callback gets the decoded payload.
 * Incoming CALLs go to the handler registered for their Action, which receives this client and
 * answers through send(Action, Response) or sendCallError. Frames are recorded with the log
 * service, and lastPongReceivedAt feeds the availability check.
 */
package io.mirora.emobility.ocpp.server;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.ErrorResponse;
import io.mirora.emobility.ocpp.model_2_0_1.Message;
import io.mirora.emobility.ocpp.model_2_0_1.MessageType;
import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.Request;
import io.mirora.emobility.ocpp.model_2_0_1.Response;
import io.mirora.emobility.ocpp.model_2_0_1.error.ErrorCode;
import io.mirora.emobility.ocpp.server.handler.OcppMessage;
import io.mirora.emobility.ocpp.server.handler.OcppMessageHandlerTemplate;
import io.mirora.emobility.ocpp.server.logs.OcppLogService;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Builder;
import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;

public class OcppChargingStationClient {

    private static final Logger log = LoggerFactory.getLogger(OcppChargingStationClient.class);

    private final String chargingStationId;

    private final ObjectMapper objectMapper;

    /**
     * One handler per Action. If two handlers report the same action, the one later in the list
     * replaces the earlier one.
     */
    private final Map<Action, OcppMessageHandlerTemplate<Payload>> handlerLookup;

    /**
     * Not final, so setWebSocketSession can swap in a new session while the pending callbacks
     * stay.
     */
    private WebSocketSession webSocketSession;

    private final OCPPMessageUtils ocppMessageUtils;

    /**
     * Pending outgoing requests keyed by messageId. This is a concurrent map because the
     * three-argument send adds entries without taking the lock that the reply handlers hold.
     */
    private final Map<String, ResponseContext> callbackLookup = new ConcurrentHashMap<>();

    private final OcppLogService logsService;

    /**
     * The client's creation with its connection counts as the first pong, so the availability
     * monitor can check a station that has not answered a ping yet.
     */
    private LocalDateTime lastPongReceivedAt = LocalDateTime.now();

    public OcppChargingStationClient(String chargingStationId,
                                     List<OcppMessageHandlerTemplate> allHandlers,
                                     ObjectMapper objectMapper,
                                     WebSocketSession webSocketSession,
                                     OCPPMessageUtils ocppMessageUtils,
                                     OcppLogService logsService) {
        this.chargingStationId = chargingStationId;
        this.objectMapper = objectMapper;
        this.webSocketSession = webSocketSession;
        this.ocppMessageUtils = ocppMessageUtils;
        this.logsService = logsService;
        this.handlerLookup = new EnumMap<>(Action.class);
        allHandlers.forEach(handler -> handlerLookup.put(handler.supportedAction(), handler));
    }

    /**
     * Uses default callbacks that only log that a reply arrived, not its content.
     */
    public synchronized void send(Request request) {
        send(request,
                payload -> {
                    log.info("Generic response handler. SessionId: {}, chargingStationId: {}, messageId: {}",
                            webSocketSession.getId(),
                            chargingStationId,
                            request.messageId());
                },
                payload -> {
                    log.error("Generic error response handler. SessionId: {}, chargingStationId: {}, messageId: {}",
                            webSocketSession.getId(),
                            chargingStationId,
                            request.messageId());
                });
    }

    public void send(Request request, OcppCallback successCallback, OcppCallback failCallback) {
        log.info("Send message. SessionId: {}, chargingStationId: {}, request: {}", webSocketSession.getId(), chargingStationId, request);

        // The callback is registered before the frame is sent, so an immediate reply can find its
        // context. If sending throws, the entry is removed again.
        callbackLookup.put(request.messageId(),
                ResponseContext.builder()
                        .successCallback(successCallback)
                        .failCallback(failCallback)
                        .request(request)
                        .build());

        try {
            // The request is serialized pretty-printed, then parsed back only to get its action
            // for the log record.
            String message = objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(request);
            Action action = ocppMessageUtils.extractActionForRequest(message);
            logsService.captureMessage(chargingStationId, message, request.messageId(), MessageType.CALL, action);

            // Sending comes after the log capture, so a frame that fails to send is still recorded
            // as a CALL.
            webSocketSession.sendMessage(new TextMessage(message));
        } catch (IOException e) {
            callbackLookup.remove(request.messageId());
            log.error("Unable to send message. SessionId: {}, chargingStationId: {}", webSocketSession.getId(), chargingStationId, e);
        }
    }

    /**
     * Answers a station's CALL with a CALLRESULT. No callback is registered, because no reply to a
     * result follows.
     */
    public void send(Action action, Response response) {
        try {
            log.info("Sending call result. SessionId: {}, chargingStationId: {}, messageId: {}",
                    webSocketSession.getId(),
                    chargingStationId,
                    response.messageId());
            String message = objectMapper.writeValueAsString(response);
            webSocketSession.sendMessage(new TextMessage(message));
            // The capture comes after sending, unlike in send(Request), so a result that fails to
            // send is not recorded.
            logsService.captureMessage(chargingStationId, message, response.messageId(), MessageType.CALLRESULT, action);
        } catch (IOException e) {
            log.error("Unable to send message. SessionId: {}, chargingStationId: {}", webSocketSession.getId(), chargingStationId, e);
        }
    }

    /**
     * Sends a CALLERROR for a station's CALL. The capture follows the send, so a failed send
     * leaves no log record.
     */
    public void sendCallError(Action action, ErrorResponse errorResponse) {
        try {
            log.info("Sending call error " + errorResponse.messageId());
            String message = objectMapper.writeValueAsString(errorResponse);
            webSocketSession.sendMessage(new TextMessage(message));

            logsService.captureMessage(
                    chargingStationId,
                    message,
                    errorResponse.messageId(),
                    MessageType.CALLERROR,
                    action);
        } catch (IOException e) {
            log.error("Unable to send error message", e);
        }
    }

    public void handle(String message) throws IOException, UnknownChargingStationException {

        // The frame is read once as a generic Message only for its type and id. Each branch then
        // parses the raw text again for its own needs.
        final Message ocppGenericMessage = objectMapper.readValue(message, Message.class);

        final String messageId = ocppGenericMessage.messageId();

        switch (ocppGenericMessage.messageType()) {
            case CALL -> handleCall(message, messageId);
            case CALLRESULT -> handleCallResult(message, messageId);
            case CALLERROR -> handleCallErrorResult(message, messageId);
            default -> throw new IllegalStateException("Unsupported message type: " + ocppGenericMessage.messageType().toString());
        }
    }

    /**
     * The payload is decoded before the handler lookup, so a malformed payload throws even when no
     * handler exists for the action.
     */
    private void handleCall(String message, String messageId) throws JsonProcessingException {
        Action action = ocppMessageUtils.extractActionForRequest(message);
        final Payload payload = ocppMessageUtils.extractRequestPayload(message, action);
        OcppMessageHandlerTemplate<Payload> handler = handlerLookup.get(action);

        // Incoming CALLs are recorded before dispatch, including those answered NotSupported.
        logsService.captureMessage(chargingStationId, message, messageId, MessageType.CALL, action);

        if (handler == null) {
            log.warn("Handler for {} undefined, answered NotSupported. SessionId: {}, chargingStationId: {}", action, webSocketSession.getId(), chargingStationId);
            // The action is known but not handled here, so the station gets a NotSupported CALLERROR.
            sendCallError(action, new ErrorResponse(messageId, ErrorCode.NOT_SUPPORTED, "No handler for " + action, new HashMap<>()));
            return;
        }

        OcppMessage ocppMessage = OcppMessage.builder()
                .action(action)
                .messageId(messageId)
                .payload(payload)
                .build();

        // The handler gets this client and sends its reply through it.
        handler.handle(ocppMessage, this);
    }

    /**
     * Synchronized together with handleCallErrorResult, so the get-then-remove on a context cannot
     * interleave with the other reply path on this client.
     */
    public synchronized void handleCallResult(String message, String messageId) throws IOException, UnknownChargingStationException {
        log.info("Handling response message id {}, message body: {}. SessionId: {}, chargingStationId: {}", messageId, message, webSocketSession.getId(), chargingStationId);
        // A reply with no pending entry, including a second reply to the same messageId, is dropped.
        OcppChargingStationClient.ResponseContext context = callbackLookup.get(messageId);
        callbackLookup.remove(messageId);
        if (context == null) {
            log.warn("No pending request for response message id {}, dropped. SessionId: {}, chargingStationId: {}", messageId, webSocketSession.getId(), chargingStationId);
            return;
        }

        // The action comes from the stored request because a CALLRESULT frame carries none. It
        // picks the response class used to decode the payload.
        final Action action = context.getRequest().action();

        final Payload payload = ocppMessageUtils.extractResponsePayload(message, action);

        logsService.captureMessage(chargingStationId, message, messageId, MessageType.CALLRESULT, action);

        log.info("Action: {}", action);

        // The callback runs inside this synchronized method, while holding the client's lock.
        context.successCallback.run(payload);
    }

    public synchronized void handleCallErrorResult(final String message, final String messageId) throws IOException, UnknownChargingStationException {
        log.info("Handling call error message id {}, message body: {}", messageId, message);
        OcppChargingStationClient.ResponseContext context = callbackLookup.get(messageId);
        callbackLookup.remove(messageId);
        if (context == null) {
            log.warn("No pending request for call error message id {}, dropped. SessionId: {}, chargingStationId: {}", messageId, webSocketSession.getId(), chargingStationId);
            return;
        }

        final Action action = context.getRequest().action();

        // The error payload is decoded by position without using the action, which here serves
        // only the log record.
        final Payload payload = ocppMessageUtils.extractErrorPayload(message);

        logsService.captureMessage(chargingStationId, message, messageId, MessageType.CALLERROR, action);

        log.info("Action: {}", action);

        // Gets an ErrorCallPayload whose code, description and details come from the station's
        // frame.
        context.failCallback.run(payload);
    }

    /**
     * Close errors are only logged, so callers carry on as if the session had closed.
     */
    public void closeWSConnection() {
        try {
            webSocketSession.close();
        } catch (IOException e) {
            log.error("Unable to close WS connector. SessionId: {}, chargingStationId: {}", webSocketSession.getId(), chargingStationId);
        }
    }

    /**
     * True only when the last pong is strictly older than the timeout. With 30000 ms, a pong 31 s
     * ago gives true and one 29 s ago gives false.
     */
    public boolean isLastPongExpired(long timeoutMilliseconds) {
        return lastPongReceivedAt.isBefore(LocalDateTime.now()
                .minus(Duration.ofMillis(timeoutMilliseconds)));
    }

    public void pongReceived() {
        // Resets the timestamp that isLastPongExpired compares against.
        this.lastPongReceivedAt = LocalDateTime.now();
    }

    /**
     * Record for one pending request. The request supplies the action for decoding the reply, and
     * at most one callback runs, when the matching reply arrives and removes the entry.
     */
    @Data
    @Builder
    public static class ResponseContext {
        private Request request;

        private OcppCallback successCallback;

        private OcppCallback failCallback;
    }

    //
    // Getters, setters
    //
    public String getChargingStationId() {
        return chargingStationId;
    }

    public void setWebSocketSession(final WebSocketSession webSocketSession) {
        // Later sends, logs and closes use the new session, and entries in callbackLookup are
        // kept.
        this.webSocketSession = webSocketSession;
    }

    public WebSocketSession getWebSocketSession() {
        return webSocketSession;
    }
}
