/*
 * OpenSearch stand-in. OpenSearch is an outside server that can't be had here; this small HTTPS
 * server takes the index requests that ElasticSearchOcppLogService sends through the OpenSearch
 * client, keeps each document under its index in memory, answers as the client expects and prints
 * what it stored. GET /{index}/_search lists an index's documents.
 *
 * Start (after the README's keytool step): java -jar stubs/opensearch/target/opensearch-stub.jar
 * (port 9200, key store stubs/opensearch/target/opensearch-stub.p12, password changeit).
 */
package stub.opensearch;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication
@RestController
public class OpenSearchStub {

  private static final Logger log = LoggerFactory.getLogger(OpenSearchStub.class);

  private final Map<String, Map<String, Map<String, Object>>> indices = new ConcurrentHashMap<>();
  private final AtomicLong sequence = new AtomicLong();

  public static void main(final String[] args) {
    new SpringApplicationBuilder(OpenSearchStub.class).properties(
        "server.port=9200",
        "server.ssl.key-store=file:stubs/opensearch/target/opensearch-stub.p12",
        "server.ssl.key-store-type=PKCS12",
        "server.ssl.key-store-password=changeit").run(args);
  }

  @PutMapping("/{index}/_doc/{id}")
  public ResponseEntity<Map<String, Object>> index(@PathVariable final String index, @PathVariable final String id,
      @RequestBody final Map<String, Object> document) {
    final Map<String, Map<String, Object>> documents = indices.computeIfAbsent(index, key -> new ConcurrentHashMap<>());
    final boolean created = documents.put(id, document) == null;
    log.info("Stored in index {} as {} ({} documents): {}", index, id, documents.size(), document);
    return ResponseEntity.status(created ? HttpStatus.CREATED : HttpStatus.OK).body(Map.of(
        "_index", index, "_id", id, "_version", 1, "result", created ? "created" : "updated",
        "_shards", Map.of("total", 1, "successful", 1, "failed", 0),
        "_seq_no", sequence.getAndIncrement(), "_primary_term", 1));
  }

  @PostMapping("/{index}/_doc")
  public ResponseEntity<Map<String, Object>> index(@PathVariable final String index, @RequestBody final Map<String, Object> document) {
    return index(index, UUID.randomUUID().toString(), document);
  }

  @GetMapping("/{index}/_search")
  public Map<String, Object> search(@PathVariable final String index) {
    final List<Map<String, Object>> hits = indices.getOrDefault(index, Map.of()).entrySet().stream()
        .map(entry -> Map.of("_index", index, "_id", entry.getKey(), "_source", (Object) entry.getValue())).toList();
    return Map.of("hits", Map.of("total", Map.of("value", hits.size(), "relation", "eq"), "hits", hits));
  }
}
