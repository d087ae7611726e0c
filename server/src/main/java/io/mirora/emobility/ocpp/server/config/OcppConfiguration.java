/*
 * Supplies random UUID strings as message ids and the system clock as time to both model
 * factories, so every factory-built frame gets a new id and the current timestamp. It also creates
 * the integer-keyed futures store for base reports and picks the log sink at startup, depending on
 * whether an OpenSearch client bean exists.
 */
package io.mirora.emobility.ocpp.server.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import io.mirora.emobility.ocpp.model_2_0_1.DateTimeProvider;
import io.mirora.emobility.ocpp.model_2_0_1.MessageIdGenerator;
import io.mirora.emobility.ocpp.model_2_0_1.RequestFactory;
import io.mirora.emobility.ocpp.model_2_0_1.ResponseFactory;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.ReportDataType;
import io.mirora.emobility.ocpp.server.OCPPMessageUtils;
import io.mirora.emobility.ocpp.server.logs.ConsoleLogsService;
import io.mirora.emobility.ocpp.server.logs.ElasticSearchOcppLogService;
import io.mirora.emobility.ocpp.server.logs.OcppLogService;
import io.mirora.emobility.ocpp.server.utils.FuturesContext;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import org.opensearch.client.RestHighLevelClient;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The model library's factories and the beans that the server's classes share.
 */
@Configuration
public class OcppConfiguration {

  @Bean
  public MessageIdGenerator messageIdGenerator() {
    // Each call gives a new random UUID string, so outgoing message ids are practically unique
    // within and across runs.
    return () -> UUID.randomUUID().toString();
  }

  @Bean
  public DateTimeProvider dateTimeProvider() {
    // now() uses the system default zone, so timestamps carry the host's offset rather than a
    // forced UTC one.
    return OffsetDateTime::now;
  }

  @Bean
  public RequestFactory requestFactory(final MessageIdGenerator messageIdGenerator, final DateTimeProvider dateTimeProvider) {
    return new RequestFactory(messageIdGenerator, dateTimeProvider);
  }

  @Bean
  public ResponseFactory responseFactory(final DateTimeProvider dateTimeProvider) {
    return new ResponseFactory(dateTimeProvider);
  }

  @Bean
  public FuturesContext<Integer, List<ReportDataType>> baseReportResponsePayloadFuturesContext(
      @Value("${io.mirora.emobility.ocpp.server.sync.timeout}") final int syncTimeout) {
    // The receiver of a bound method reference is evaluated once, so one AtomicInteger is shared
    // by every call, and keys run 1, 2, 3 and so on. syncTimeout comes from the sync.timeout
    // property.
    return new FuturesContext<>(new AtomicInteger()::incrementAndGet, syncTimeout);
  }

  /**
   * OpenSearch when its client is configured, the console otherwise.
   */
  @Bean
  public OcppLogService ocppLogService(final ObjectProvider<RestHighLevelClient> openSearchClient,
      final ObjectMapper objectMapper, final OCPPMessageUtils ocppMessageUtils,
      @Value("${io.mirora.emobility.ocpp.server.elasticsearch.index-prefix}") final String logsIndexPrefix) {
    // getIfAvailable returns null when no RestHighLevelClient bean is defined, which selects the
    // console logger instead of failing startup.
    final RestHighLevelClient client = openSearchClient.getIfAvailable();
    if (client == null) {
      return new ConsoleLogsService();
    }
    // LocalDate::now is passed as a supplier, so the service can read the current date each time
    // it asks rather than a date fixed at startup.
    return new ElasticSearchOcppLogService(client, objectMapper, ocppMessageUtils, LocalDate::now, logsIndexPrefix);
  }
}
