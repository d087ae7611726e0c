/*
 * CPO backend stand-in. The real CPO backend is an outside server that can't be had here; this
 * small Spring Boot app serves the API that the server's RestCpoBackendService calls (see the
 * README), keeps its state in memory and logs every call with what it answered.
 *
 * Start: java -jar stubs/cpo-backend/target/cpo-backend-stub.jar --stations=CS-1:secret --tokens=04A1B2,1234
 * (port 8081; --stations seeds each station's Basic Auth password, --tokens the valid id tokens).
 */
package stub.cpo;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication
@RestController
public class CpoBackendStub {

  private static final Logger log = LoggerFactory.getLogger(CpoBackendStub.class);

  private final Set<String> registered = ConcurrentHashMap.newKeySet();
  /** Each station's state, details and connector states. */
  private final Map<String, Map<String, Object>> stations = new ConcurrentHashMap<>();
  private final Map<String, String> passwords = new ConcurrentHashMap<>();
  private final Set<String> tokens = ConcurrentHashMap.newKeySet();
  private final List<Object> sessionUpdates = new CopyOnWriteArrayList<>();
  private final List<Object> meterReadings = new CopyOnWriteArrayList<>();
  private final List<Object> commandResults = new CopyOnWriteArrayList<>();

  public CpoBackendStub(@Value("${stations:}") final List<String> seededStations, @Value("${tokens:}") final List<String> seededTokens) {
    seededStations.stream().map(entry -> entry.split(":", 2)).forEach(entry -> passwords.put(entry[0], entry[1]));
    tokens.addAll(seededTokens);
    log.info("Passwords seeded for {}, valid tokens {}", passwords.keySet(), tokens);
  }

  public static void main(final String[] args) {
    new SpringApplicationBuilder(CpoBackendStub.class).properties("server.port=8081").run(args);
  }

  private <T> T answer(final String call, final Object request, final T answer) {
    log.info("{} {} -> {}", call, request, answer);
    return answer;
  }

  private Map<String, Object> station(final String id) {
    return stations.computeIfAbsent(id, key -> new ConcurrentHashMap<>(Map.of("connectors", new ConcurrentHashMap<>())));
  }

  @PostMapping("/api/charging-stations/{id}/tokens/validation")
  public boolean isTokenValid(@PathVariable final String id, @RequestBody final Map<String, Object> token) {
    return answer("isTokenValid " + id, token, tokens.contains(String.valueOf(token.get("idToken"))));
  }

  @PostMapping("/api/charging-stations/{id}/tokens/transaction-authorization")
  public boolean isTransactionTokenAuthorized(@PathVariable final String id, @RequestBody final Map<String, Object> token) {
    return answer("isTransactionTokenAuthorized " + id, token, tokens.contains(String.valueOf(token.get("idToken"))));
  }

  @PostMapping("/api/remote-tokens")
  public void registerRemoteToken(@RequestBody final Map<String, String> body) {
    tokens.add(body.get("token"));
    answer("registerRemoteToken", body, "registered");
  }

  @SuppressWarnings("unchecked")
  @PutMapping("/api/charging-stations/{id}/evses/{evseId}/connectors/{connectorId}/state")
  public void changeConnectorState(@PathVariable final String id, @PathVariable final int evseId, @PathVariable final int connectorId,
      @RequestBody final Map<String, Object> body) {
    ((Map<String, Object>) station(id).get("connectors")).put(evseId + "/" + connectorId, body.get("status"));
    answer("changeConnectorState " + id + " " + evseId + "/" + connectorId, body, "stored");
  }

  @PostMapping("/api/charging-stations/{id}")
  public void registerStation(@PathVariable final String id) {
    registered.add(id);
    answer("registerStation " + id, "", station(id));
  }

  @GetMapping("/api/charging-stations/{id}")
  public ResponseEntity<Map<String, Object>> getStation(@PathVariable final String id) {
    return answer("isChargingStationRegistered " + id, "", registered.contains(id) ? ResponseEntity.ok(station(id)) : ResponseEntity.notFound().build());
  }

  @PutMapping("/api/charging-stations/{id}/state")
  public void changeChargingStationState(@PathVariable final String id, @RequestBody final Map<String, Object> body) {
    station(id).put("state", body.get("state"));
    answer("changeChargingStationState " + id, body, "stored");
  }

  @PutMapping("/api/charging-stations/{id}/details")
  public void changeChargingStationDetails(@PathVariable final String id, @RequestBody final Map<String, Object> body) {
    station(id).put("details", body);
    answer("changeChargingStationDetails " + id, body, "stored");
  }

  @PutMapping("/api/charging-stations/{id}/password")
  public void changePassword(@PathVariable final String id, @RequestBody final Map<String, String> body) {
    passwords.put(id, body.get("password"));
    answer("changePassword " + id, body, "stored");
  }

  @PostMapping("/api/charging-stations/{id}/authentication")
  public boolean authenticateChargingStation(@PathVariable final String id, @RequestBody final Map<String, String> body) {
    return answer("authenticateChargingStation " + id, body, body.get("password") != null && body.get("password").equals(passwords.get(id)));
  }

  @PostMapping("/api/sessions")
  public void sendSessionUpdate(@RequestBody final Map<String, Object> body) {
    sessionUpdates.add(body);
    answer("sendSessionUpdate", body, "stored, " + sessionUpdates.size() + " in all");
  }

  @PostMapping("/api/meter-readings")
  public void sendMeterReading(@RequestBody final Map<String, Object> body) {
    meterReadings.add(body);
    answer("sendMeterReading", body, "stored, " + meterReadings.size() + " in all");
  }

  @PostMapping("/api/commands/{command}/results")
  public void notifyCommandResult(@PathVariable final String command, @RequestBody final Map<String, Object> body) {
    commandResults.add(Map.of(command, body));
    answer("notifyRemote " + command + " result", body, "stored, " + commandResults.size() + " in all");
  }
}
