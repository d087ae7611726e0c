/*
 * Checks, against the mocked CPO backend, what the availability monitor does with stale
 * connections. A station the backend knows is closed and reported offline, an unknown one is left
 * open, and the check does not wait for a pending online report.
 */
package io.mirora.emobility.ocpp.server;

import io.mirora.emobility.ocpp.server.context.cpo.model.CpoChargingStationState;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.springframework.test.context.TestPropertySource;

import static org.assertj.core.api.Assertions.assertThat;
import static org.awaitility.Awaitility.await;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

/**
 * The availability monitor, run by the scheduler every 200 ms with a 1 ms pong timeout.
 */
@TestPropertySource(properties = {
    "io.mirora.emobility.ocpp.server.availability.timeout.milliseconds=1",
    "io.mirora.emobility.ocpp.server.availability.interval.milliseconds=200"})
class AvailabilityMonitorTest extends ServerTestBase {

  @Test
  void registeredStationWhoseLastPongIsTooOldIsClosedAndReportedOffline() throws Exception {
    final String registered = newStationId();
    // Mockito answers false for the unstubbed id, so only the first station counts as registered.
    final String unknown = newStationId();
    when(cpo.isChargingStationRegistered(registered)).thenReturn(true);
    try (StationClient closed = connect(registered); StationClient kept = connect(unknown)) {
      // Waits until the monitor has closed the registered station's socket. The unknown station
      // must have been asked about, yet stay open.
      await().until(() -> !closed.isOpen());
      verify(cpo, timeout(1000).atLeastOnce()).changeChargingStationState(registered, CpoChargingStationState.OFFLINE);
      verify(cpo, timeout(1000).atLeastOnce()).isChargingStationRegistered(unknown);
      assertThat(kept.isOpen()).isTrue();
    }
  }

  @Test
  void stationIsCheckedWhileItsConnectionIsStillBeingReported() throws Exception {
    final String id = newStationId();
    final CountDownLatch reported = new CountDownLatch(1);
    when(cpo.isChargingStationRegistered(id)).thenReturn(true);
    // Holds this station's ONLINE report for up to 5 seconds, keeping its connection report in
    // progress while the monitor runs.
    doAnswer(invocation -> reported.await(5, TimeUnit.SECONDS)).when(cpo).changeChargingStationState(id, CpoChargingStationState.ONLINE);
    // Connecting runs off the test thread so the verification below can proceed. Checked
    // exceptions are wrapped because a Supplier cannot throw them.
    final CompletableFuture<StationClient> station = CompletableFuture.supplyAsync(() -> {
      try {
        return new StationClient(port, id, PASSWORD, objectMapper);
      } catch (Exception e) {
        throw new CompletionException(e);
      }
    });
    try {
      verify(cpo, timeout(2000).atLeastOnce()).changeChargingStationState(id, CpoChargingStationState.OFFLINE);
    } finally {
      // Releasing the latch lets the held report return, so the connection can finish and be
      // closed even if verification failed.
      reported.countDown();
      station.get(5, TimeUnit.SECONDS).close();
    }
  }
}
