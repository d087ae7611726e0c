/*
 * Gives Spring text WebSocket handlers one entry point in which a failing frame does not
 * propagate. handleTextMessage passes each frame to the subclass's handle and logs any Exception
 * it throws instead of rethrowing it. JSON parse failures are logged with the raw payload, and all
 * other failures with the message object.
 */
package io.mirora.emobility.ocpp.server;

import com.fasterxml.jackson.core.JsonProcessingException;

import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.handler.TextWebSocketHandler;

public abstract class AbstractTextWebSocketHandler extends TextWebSocketHandler {

    private static final Logger log = LoggerFactory.getLogger(AbstractTextWebSocketHandler.class);

    @Override
    public void handleTextMessage(WebSocketSession session, TextMessage message) throws JsonProcessingException {
        try {
            handle(session, message);
        } catch (JsonProcessingException e) {
            log.warn("Can't deserialize message: {}", message.getPayload(), e);
        } catch (Exception e) {
            log.warn("Can't handle message: {}", message, e);
        }
    }

    /**
     * Subclasses do the real processing here. IOException and UnknownChargingStationException,
     * like any other Exception thrown here, end at handleTextMessage's log calls.
     */
    public abstract void handle(WebSocketSession session, TextMessage message) throws IOException, UnknownChargingStationException;
}
