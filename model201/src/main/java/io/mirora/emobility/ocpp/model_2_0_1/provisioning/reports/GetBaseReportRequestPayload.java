package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public  class GetBaseReportRequestPayload extends Payload {

    // An id that can be used in a NotifyReportRequest
    private Integer requestId;
    // Basic report or a Full inventory report for a particular ReportBase.
    private ReportBaseEnumType reportBase;

}
