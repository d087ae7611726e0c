/*
 * Publishes an actuator read endpoint "websocket-sessions" that returns the active-session map
 * held by the metrics decorator.
 */
package io.mirora.emobility.ocpp.server.config.metrics;

import java.util.Map;

import org.springframework.boot.actuate.endpoint.annotation.Endpoint;
import org.springframework.boot.actuate.endpoint.annotation.ReadOperation;
import org.springframework.stereotype.Component;

@Component
@Endpoint(id = "websocket-sessions")
public class WebSocketSessionEndpoint {

  private final Map<String, WebSocketSessionData> idToActiveSession;

  public WebSocketSessionEndpoint(WebSocketMetricsHandlerDecorator decorator) {
    // The live view is taken once at construction, so each read shows current sessions without
    // asking the decorator again.
    this.idToActiveSession = decorator.getActiveSessionIds();
  }

  @ReadOperation
  public Map<String, WebSocketSessionData> activeSessions() {
    return idToActiveSession;
  }
}
