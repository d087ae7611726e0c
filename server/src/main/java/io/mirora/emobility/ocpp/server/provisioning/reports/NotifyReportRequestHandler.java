/*
 * Gathers the report parts a charging station sends in NotifyReport messages and hands the
 * assembled list to whatever waits on that requestId. A future must already be registered in the
 * FuturesContext under the requestId, or the part is acknowledged and dropped. Parts are appended
 * to partialReports while tbc is true. The part without tbc removes the list and completes the
 * future with it. Every message, used or ignored, gets a NotifyReport response.
 */
package io.mirora.emobility.ocpp.server.provisioning.reports;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.NotifyReportRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.ReportDataType;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.handler.OcppMessage;
import io.mirora.emobility.ocpp.server.handler.OcppMessageHandlerTemplate;
import io.mirora.emobility.ocpp.server.utils.FuturesContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@SuppressWarnings("unused")
public class NotifyReportRequestHandler implements OcppMessageHandlerTemplate<NotifyReportRequestPayload> {

    private final NotifyReportService notifyReportService;
    /**
     * Keyed by requestId, each entry is the future that receives the full report data once the
     * last part arrives.
     */
    private final FuturesContext<Integer, List<ReportDataType>> baseReportResponsePayloadFuturesContext;

    /**
     * Report data gathered so far for each requestId. Each accepted part appends to that id's list
     * in arrival order; the last part takes the list out again.
     */
    private final Map<Integer, List<ReportDataType>> partialReports;

    public NotifyReportRequestHandler(NotifyReportService notifyReportService,
                                      @Qualifier("baseReportResponsePayloadFuturesContext") FuturesContext<Integer, List<ReportDataType>> baseReportResponsePayloadFuturesContext) {
        this.notifyReportService = notifyReportService;
        this.baseReportResponsePayloadFuturesContext = baseReportResponsePayloadFuturesContext;
        this.partialReports = new ConcurrentHashMap<>();
    }

    @Override
    public Action supportedAction() {
        return Action.NOTIFY_REPORT;
    }

    @Override
    public void handle(OcppMessage<NotifyReportRequestPayload> message, OcppChargingStationClient ocppClient) {
        Integer requestId = message.getPayload().getRequestId();
        log.info("[{}] Handling notify report request for charging station: {}", requestId, ocppClient.getChargingStationId());
        // Checking for a registered future before storing anything keeps parts of unrequested
        // reports out of partialReports.
        if (baseReportResponsePayloadFuturesContext.get(requestId).isEmpty()) {
            log.info("[{}] Report not requested, will be ignored. SessionId: {}, chargingStationId: {}",
                    requestId, ocppClient.getWebSocketSession().getId(), ocppClient.getChargingStationId());
            notifyReportService.sendNotifyReportResponse(ocppClient, message.getMessageId());
            return;
        }


        // Example: parts with 3 and 2 entries arrive for requestId 7, with tbc true and then
        // false. The first part creates and stores a list of 3, the second appends to reach 5, and
        // the future is completed with those 5 in arrival order.
        List<ReportDataType> partialReport = partialReports.getOrDefault(requestId, new ArrayList<>());
        partialReport.addAll(message.getPayload().getReportData());
        partialReports.put(requestId, partialReport);

        // A null tbc counts as false, so such a part ends the report.
        if (message.getPayload().getTbc() != null && message.getPayload().getTbc()) {
            log.info("[{}] Waiting for the next report's part to be received. SessionId: {}, chargingStationId: {}",
                    requestId, ocppClient.getWebSocketSession().getId(), ocppClient.getChargingStationId());
        } else {
            log.info("[{}] No more report's parts will be received. SessionId: {}, chargingStationId: {}",
                    requestId, ocppClient.getWebSocketSession().getId(), ocppClient.getChargingStationId());
            // Removing the list before completing means a later part with the same requestId
            // starts a fresh list.
            partialReports.remove(requestId);

            // The future is looked up a second time; if it is absent now, only an error is logged,
            // and the already removed parts are not delivered.
            baseReportResponsePayloadFuturesContext.get(requestId).ifPresentOrElse(
                    future -> {
                        log.info("[{}] Collecting report parts done. SessionId: {}, chargingStationId: {}",
                                requestId, ocppClient.getWebSocketSession().getId(), ocppClient.getChargingStationId());
                        future.complete(partialReport);
                    },
                    () -> log.error("Unable to finish processing of report requested for {}, expected request not found. SessionId: {}, chargingStationId: {}",
                            requestId, ocppClient.getWebSocketSession().getId(), ocppClient.getChargingStationId())
            );
        }

        // Sent for intermediate and final parts alike; on the final part this happens after the
        // future has been completed.
        notifyReportService.sendNotifyReportResponse(ocppClient, message.getMessageId());
    }
}
