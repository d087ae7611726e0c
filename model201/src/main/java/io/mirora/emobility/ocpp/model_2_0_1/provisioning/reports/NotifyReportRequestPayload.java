package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.OffsetDateTime;
import java.util.List;

/**
 * One report may span several messages sharing a requestId. seqNo orders the parts, and tbc stays
 * true until the last one. Every field is boxed and may be null.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NotifyReportRequestPayload extends Payload {

    // The id of the GetBaseReportRequest or GetCustomerInformationRequest that requested this report
    private Integer requestId;
    // Timestamp of moment the report was generated.
    private OffsetDateTime generatedAt;
    // "to be continued" indicator. Indicates whether another part of the report follows in an upcoming notifyReportRequest message.
    private Boolean tbc;
    // Sequence number of this message.
    private Integer seqNo;
    // Provides the report details
    private List<ReportDataType> reportData;

}
