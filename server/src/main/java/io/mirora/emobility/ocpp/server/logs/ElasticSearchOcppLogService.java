/*
 * Turns a captured OCPP message into a typed payload chosen by its message type, wraps it with
 * metadata in an OcppMessageEntry, serializes it to JSON and indexes it asynchronously into a
 * monthly OpenSearch index. The index name comes from the configured prefix and the injected date
 * supplier. Messages whose payload cannot be extracted are dropped after an error log.
 * Serialization and indexing failures are logged rather than thrown, so capturing a message does
 * not interrupt the caller's message handling.
 */
package io.mirora.emobility.ocpp.server.logs;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.MessageType;
import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.server.OCPPMessageUtils;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import org.opensearch.action.ActionListener;
import org.opensearch.action.index.IndexRequest;
import org.opensearch.action.index.IndexResponse;
import org.opensearch.client.RequestOptions;
import org.opensearch.client.RestHighLevelClient;
import org.opensearch.common.xcontent.XContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ElasticSearchOcppLogService implements OcppLogService {

    private static final Logger log = LoggerFactory.getLogger(ElasticSearchOcppLogService.class);

    private final RestHighLevelClient client;

    private final ObjectMapper objectMapper;

    private final OCPPMessageUtils ocppMessageUtils;

    private final Supplier<LocalDate> localDateProvider;

    private final String logsIndexPrefix;

    @Override
    public void captureMessage(final String chargingStationId, final String ocppRawPayload, final String messageId,
                               final MessageType messageType, final Action action) {
        // An empty result means extraction threw, returned null or met a message type other than
        // CALL, CALLRESULT or CALLERROR; the message is then not stored at all, and the reason has
        // already been logged.
        Optional<Payload> optionalPayload = extractPayload(ocppRawPayload, messageType, action);
        if (optionalPayload.isEmpty()) {
            return;
        }
        Payload payload = optionalPayload.get();

        try {
            OcppMessageEntry entry = OcppMessageEntry.builder()
                    .chargingStationId(chargingStationId)
                    .timestamp(OffsetDateTime.now().withOffsetSameInstant(ZoneOffset.UTC))
                    .messageId(messageId)
                    .action(action.getValue())
                    .messageType(messageType.toString())
                    .payload(payload)
                    .rawPayload(ocppRawPayload)
                    .build();

            // Serializing inside the try means a Jackson failure reaches the catch below and is
            // only logged.
            String entryString = objectMapper.writeValueAsString(entry);

            IndexRequest request = new IndexRequest(getOcppLogIndex());
            // A fresh random id makes every capture a new document, so the same OCPP message id
            // captured twice is stored twice rather than overwritten.
            request.id(UUID.randomUUID().toString());
            request.source(entryString, XContentType.JSON);
            // indexAsync returns at once, and the result arrives later through this listener, so
            // captureMessage never waits on OpenSearch; success is logged only at debug level.
            client.indexAsync(request, RequestOptions.DEFAULT, new ActionListener<>() {
                @Override
                public void onResponse(IndexResponse indexResponse) {
                    log.debug("Capture message. ResponseId: {}, result: {}, chargingStationId: {}",
                            indexResponse.getId(), indexResponse.getResult().name(), chargingStationId);
                }

                @Override
                public void onFailure(Exception e) {
                    log.error("Unable to store log in OpenSearch. ChargingStationId: {}",
                            chargingStationId, e);
                }
            });
        } catch (Exception e) {
            log.error("Unable to store log in OpenSearch. ChargingStationId: {}",
                    chargingStationId, e);
        }
    }

    /**
     * Picks the parser by message type: CALL is read as the action's request, CALLRESULT as the
     * action's response, and CALLERROR with the error parser, which takes no action. A null parser
     * result becomes an empty Optional.
     */
    private Optional<Payload> extractPayload(final String message, final MessageType messageType, final Action action) {
        try {
            if (messageType.equals(MessageType.CALL)) {
                return Optional.ofNullable(ocppMessageUtils.extractRequestPayload(message, action));
            } else if (messageType.equals(MessageType.CALLRESULT)) {
                return Optional.ofNullable(ocppMessageUtils.extractResponsePayload(message, action));
            } else if (messageType.equals(MessageType.CALLERROR)) {
                return Optional.ofNullable(ocppMessageUtils.extractErrorPayload(message));
            }
        } catch (Exception e) {
            log.error("Unable to extract payload from message: {}", message);
            return Optional.empty();
        }
        // Reached only when the type matched none of the three branches, so the message is
        // skipped.
        log.error("Not supported message type: {}", messageType);
        return Optional.empty();
    }


    /**
     * Builds prefix-year-month with no zero padding, so March under prefix "ocpp-logs" gives
     * "ocpp-logs-<year>-3". The date comes from the supplier, so callers can fix it.
     */
    private String getOcppLogIndex() {
        LocalDate now = localDateProvider.get();
        int year = now.getYear();
        int month = now.getMonthValue();
        return "%s-%d-%d".formatted(logsIndexPrefix, year, month);
    }

    public ElasticSearchOcppLogService(final RestHighLevelClient client, final ObjectMapper objectMapper, final OCPPMessageUtils ocppMessageUtils, final Supplier<LocalDate> localDateProvider, final String logsIndexPrefix) {
        this.client = client;
        this.objectMapper = objectMapper;
        this.ocppMessageUtils = ocppMessageUtils;
        this.localDateProvider = localDateProvider;
        this.logsIndexPrefix = logsIndexPrefix;
    }
}
