/*
 * Checks that logging one OCPP frame makes the log service send one document write to the monthly
 * index, and that the document carries the frame's fields. The JDK HttpServer's handler queues
 * each request's method, path and body, then replies with a created-document answer, and the test
 * reads that queue.
 */
package io.mirora.emobility.ocpp.server.logs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.sun.net.httpserver.HttpServer;
import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.MessageType;
import io.mirora.emobility.ocpp.server.OCPPMessageUtils;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.apache.http.HttpHost;
import org.junit.jupiter.api.Test;
import org.opensearch.client.RestClient;
import org.opensearch.client.RestHighLevelClient;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The OCPP message log in OpenSearch: each frame becomes a document of the monthly index, written through the
 * real client to a small HTTP endpoint that records what it is sent.
 */
class ElasticSearchOcppLogServiceTest {

  @Test
  void frameIsIndexedUnderPrefixYearAndCalendarMonth() throws Exception {
    final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
    // Port 0 lets the system pick a free port, which the client reads back through getAddress.
    final HttpServer openSearch = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    openSearch.createContext("/", exchange -> {
      received.add(new String[] {exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(),
          new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
      // A well-formed created-document body with status 201 lets the client read the reply as a
      // successful write.
      final byte[] answer = "{\"_index\":\"i\",\"_id\":\"1\",\"_version\":1,\"result\":\"created\",\"_shards\":{\"total\":1,\"successful\":1,\"failed\":0},\"_seq_no\":0,\"_primary_term\":1}"
          .getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", "application/json");
      exchange.sendResponseHeaders(201, answer.length);
      exchange.getResponseBody().write(answer);
      exchange.close();
    });
    openSearch.start();
    final ObjectMapper objectMapper = new ObjectMapper().findAndRegisterModules().disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
        .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
    try (RestHighLevelClient client = new RestHighLevelClient(RestClient.builder(new HttpHost("localhost", openSearch.getAddress().getPort(), "http")))) {
      // The date supplier fixes today at 15 March 2026, so the expected index is ocpp-logs-2026-3:
      // prefix, year, then month without zero padding.
      new ElasticSearchOcppLogService(client, objectMapper, new OCPPMessageUtils(objectMapper), () -> LocalDate.of(2026, 3, 15), "ocpp-logs")
          .captureMessage("CS-1", "[2,\"m-1\",\"Heartbeat\",{}]", "m-1", MessageType.CALL, Action.HEARTBEAT);
      // The handler runs on the server's own thread; poll waits up to ten seconds for its entry
      // and gives null if none came.
      final String[] request = received.poll(10, TimeUnit.SECONDS);
      assertThat(request).isNotNull();
      // Only the start is checked, because the test does not fix the document id after _doc/.
      assertThat(request[0]).startsWith("PUT /ocpp-logs-2026-3/_doc/");
      final JsonNode document = objectMapper.readTree(request[1]);
      assertThat(document.get("chargingStationId").asText()).isEqualTo("CS-1");
      assertThat(document.get("messageId").asText()).isEqualTo("m-1");
      assertThat(document.get("action").asText()).isEqualTo("Heartbeat");
      assertThat(document.get("messageType").asText()).isEqualTo("CALL");
      assertThat(document.get("rawPayload").asText()).isEqualTo("[2,\"m-1\",\"Heartbeat\",{}]");
    } finally {
      // Stopping in finally frees the port even when an assertion fails.
      openSearch.stop(0);
    }
  }
}
