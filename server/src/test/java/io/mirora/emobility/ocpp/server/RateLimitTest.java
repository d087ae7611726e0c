/*
 * Starts the test server with a request limit of one and checks that a second handshake within the
 * refresh period is refused.
 */
package io.mirora.emobility.ocpp.server;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.TestPropertySource;

import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * The handshake rate limit, one handshake allowed per 1000 s.
 */
@TestPropertySource(properties = {
    "io.mirora.emobility.ocpp.server.rate-limit.request-limit=1",
    "io.mirora.emobility.ocpp.server.rate-limit.limit-refresh-period=1000"})
class RateLimitTest extends ServerTestBase {

  @Test
  void handshakesOverTheLimitGet503() throws Exception {
    try (StationClient first = connect(newStationId())) {
      // The refused handshake throws inside connect before the id is recorded, so the base class
      // never waits for that station to go offline.
      assertThatThrownBy(() -> connect(newStationId())).hasStackTraceContaining("503");
    }
  }
}
