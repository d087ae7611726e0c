/*
 * Gates WebSocket handshakes with a rate limiter, allowing a handshake only when a permit is
 * acquired. When no permit is obtained it answers 503 and stops the upgrade; nothing happens after
 * a handshake.
 */
package io.mirora.emobility.ocpp.server.config.ratelimit;

import io.github.resilience4j.ratelimiter.RateLimiter;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.server.HandshakeInterceptor;

public final class RateLimitingHandshakeInterceptor implements HandshakeInterceptor {

  private static final Logger log = LoggerFactory.getLogger(RateLimitingHandshakeInterceptor.class);

  /**
   * Every handshake through this interceptor draws from this one limiter, so the limit applies
   * across all clients, not per client.
   */
  private final RateLimiter rateLimiter;

  public RateLimitingHandshakeInterceptor(final RateLimiter rateLimiter) {
    this.rateLimiter = rateLimiter;
  }

  @Override
  public boolean beforeHandshake(
      final ServerHttpRequest request,
      final ServerHttpResponse response,
      final WebSocketHandler handler,
      final Map<String, Object> attributes) {

    log.debug("Incoming request: {}", request.getURI());

    // acquirePermission may wait up to the configured timeout; false means no permit became free
    // in that time.
    if (!this.rateLimiter.acquirePermission()) {
      log.warn("Rate limit exceeded for request: {}", request.getURI());
      // Returning false aborts the handshake, so the client receives this 503 instead of a
      // WebSocket connection.
      response.setStatusCode(HttpStatus.SERVICE_UNAVAILABLE);
      return false;
    }

    return true;
  }

  /**
   * Nothing is done after the handshake.
   */
  @Override
  public void afterHandshake(
      final ServerHttpRequest request,
      final ServerHttpResponse response,
      final WebSocketHandler wsHandler,
      final Exception exception) {}
}
