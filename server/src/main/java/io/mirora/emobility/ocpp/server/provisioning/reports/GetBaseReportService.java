/*
 * Sends a GetBaseReport request to one charging station, built by RequestFactory from the caller's
 * requestId and report base. NotifyReportRequestHandler matches the returning report parts by that
 * same requestId.
 */
package io.mirora.emobility.ocpp.server.provisioning.reports;

import io.mirora.emobility.ocpp.model_2_0_1.RequestFactory;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.ReportBaseEnumType;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class GetBaseReportService {

    private final RequestFactory requestFactory;

    public void getBaseReport(OcppChargingStationClient ocppClient, Integer requestId, ReportBaseEnumType reportBase) {
        ocppClient.send(
                requestFactory.getBaseReportRequest(requestId, reportBase)
        );
    }
}
