/*
 * Wraps the OCPP socket handler so that every open WebSocket session is recorded in a concurrent
 * map keyed by session id, and publishes that map's size as a Micrometer gauge. On connect a
 * session is added before the wrapped handler runs, and on close it is removed before the wrapped
 * handler runs. A read-only view of the map is handed out for other components to inspect.
 */
package io.mirora.emobility.ocpp.server.config.metrics;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Metrics;
import io.mirora.emobility.ocpp.server.OcppSocketHandler;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.handler.WebSocketHandlerDecorator;

@Component
public class WebSocketMetricsHandlerDecorator extends WebSocketHandlerDecorator {

  /**
   * Concurrent because the gauge and readers of the view read it while connection callbacks write
   * it.
   */
  private final Map<String, WebSocketSessionData> idToActiveSession = new ConcurrentHashMap<>();

  public WebSocketMetricsHandlerDecorator(
      final OcppSocketHandler webSocketHandler, final MeterRegistry meterRegistry) {

    super(webSocketHandler);

    // The gauge calls Map::size at each read, so the value is live: three connects followed by one
    // close reads as 2.
    Gauge.builder("websocket.active.sessions", idToActiveSession, Map::size)
        .description("Number of active WebSocket sessions")
        .register(meterRegistry);

    Metrics.gauge("websocket.active.sessions", 0);
  }

  @Override
  public void afterConnectionEstablished(WebSocketSession session) throws Exception {
    // The remote address may be null, so the stored string is null rather than calling toString on
    // null.
    InetSocketAddress remoteAddress = session.getRemoteAddress();
    idToActiveSession.put(
        session.getId(),
        WebSocketSessionData.builder()
            .attributes(session.getAttributes())
            .remoteAddress(remoteAddress != null ? remoteAddress.toString() : null)
            .build());
    // The session is recorded before the wrapped handler runs.
    super.afterConnectionEstablished(session);
  }

  @Override
  public void afterConnectionClosed(WebSocketSession session, CloseStatus closeStatus)
      throws Exception {
    idToActiveSession.remove(session.getId());
    super.afterConnectionClosed(session, closeStatus);
  }

  /**
   * A view, not a copy, so holders see later connects and closes but cannot change the map.
   */
  public Map<String, WebSocketSessionData> getActiveSessionIds() {
    return Collections.unmodifiableMap(idToActiveSession);
  }
}
