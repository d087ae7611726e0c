package io.mirora.emobility.ocpp.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import io.mirora.emobility.ocpp.model_2_0_1.RequestFactory;
import io.mirora.emobility.ocpp.server.context.cpo.CpoBackendService;
import io.mirora.emobility.ocpp.server.context.cpo.model.CpoChargingStationState;
import io.mirora.emobility.ocpp.server.logs.OcppLogService;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

/**
 * The running server as the application joins it, with the CPO backend mocked at its interface.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
    "io.mirora.emobility.ocpp.server.sync.timeout=1000",
    "io.mirora.emobility.ocpp.server.rate-limit.request-limit=1000",
    "io.mirora.emobility.ocpp.server.availability.interval.milliseconds=3600000",
    // every test server has its own meters, not those of the servers started before it in this JVM
    "management.metrics.use-global-registry=false"
})
abstract class ServerTestBase {

  static final String PASSWORD = "station-secret";
  private static final AtomicInteger STATIONS = new AtomicInteger();
  private final List<String> connected = new ArrayList<>();

  @LocalServerPort
  int port;
  @MockBean
  CpoBackendService cpo;
  @SpyBean
  OcppLogService ocppLogService;
  @Autowired
  ObjectMapper objectMapper;
  @Autowired
  RequestFactory requests;
  @Autowired
  TestRestTemplate rest;

  /**
   * The server reports closed connections to the backend on its own threads; a test ends only when
   * that is done, so no call from it reaches the mock while the next test stubs it.
   */
  @AfterEach
  void waitUntilTheServerHasSeenEveryStationGo() {
    connected.forEach(id -> verify(cpo, timeout(5000).atLeastOnce()).changeChargingStationState(id, CpoChargingStationState.OFFLINE));
  }

  @BeforeEach
  void acceptStationPassword() {
    when(cpo.authenticateChargingStation(anyString(), eq(PASSWORD))).thenReturn(true);
  }

  String newStationId() {
    return "CS-" + STATIONS.incrementAndGet();
  }

  StationClient connect(final String chargingStationId) throws Exception {
    final StationClient station = new StationClient(port, chargingStationId, PASSWORD, objectMapper);
    verify(cpo, timeout(2000)).changeChargingStationState(chargingStationId, CpoChargingStationState.ONLINE);
    connected.add(chargingStationId);
    return station;
  }

  /**
   * REST calls to a station wait for its answer, so they run beside the test, which plays the
   * station.
   */
  CompletableFuture<ResponseEntity<JsonNode>> restCall(final HttpMethod method, final String path, final Object body) {
    return CompletableFuture.supplyAsync(() -> rest.exchange(path, method, new HttpEntity<>(body), JsonNode.class));
  }
}
