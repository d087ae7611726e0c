/*
 * Wires the station WebSocket endpoint into Spring. Messages go to the injected metrics-decorating
 * handler. Each opening handshake first passes a rate-limit interceptor, built here around the
 * injected RateLimiter, and then the station-id interceptor.
 */
package io.mirora.emobility.ocpp.server.config;

import io.github.resilience4j.ratelimiter.RateLimiter;
import io.mirora.emobility.ocpp.server.config.metrics.WebSocketMetricsHandlerDecorator;
import io.mirora.emobility.ocpp.server.config.ratelimit.RateLimitingHandshakeInterceptor;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.socket.config.annotation.EnableWebSocket;
import org.springframework.web.socket.config.annotation.WebSocketConfigurer;
import org.springframework.web.socket.config.annotation.WebSocketHandlerRegistry;

/**
 * Stations connect at /ocpp/{chargingStationId}.
 */
@Configuration
@EnableWebSocket
public class WebSocketConfiguration implements WebSocketConfigurer {

  private final WebSocketMetricsHandlerDecorator webSocketHandler;
  private final RateLimiter rateLimiter;
  private final ChargingStationIdHandshakeInterceptor chargingStationIdHandshakeInterceptor;

  public WebSocketConfiguration(final WebSocketMetricsHandlerDecorator webSocketHandler, final RateLimiter rateLimiter,
      final ChargingStationIdHandshakeInterceptor chargingStationIdHandshakeInterceptor) {
    this.webSocketHandler = webSocketHandler;
    this.rateLimiter = rateLimiter;
    this.chargingStationIdHandshakeInterceptor = chargingStationIdHandshakeInterceptor;
  }

  @Override
  public void registerWebSocketHandlers(final WebSocketHandlerRegistry registry) {
    // Spring runs handshake interceptors in the order they were added and stops at the first one
    // that refuses, so a throttled handshake never reaches the station-id check. setAllowedOrigins
    // with * accepts an upgrade whatever its Origin header says.
    registry.addHandler(webSocketHandler, "/ocpp/{chargingStationId}")
        .addInterceptors(new RateLimitingHandshakeInterceptor(rateLimiter), chargingStationIdHandshakeInterceptor)
        .setAllowedOrigins("*");
  }
}
