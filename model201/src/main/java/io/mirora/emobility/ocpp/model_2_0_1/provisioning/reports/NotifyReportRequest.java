/*
 * Builds a notify-report call tagged NOTIFY_REPORT from the report fields.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;

import java.time.OffsetDateTime;
import java.util.List;

public class NotifyReportRequest extends Request {

    public NotifyReportRequest(final String messageId, final Integer requestId, final OffsetDateTime generatedAt, final Boolean tbc, final Integer seqNo, final List<ReportDataType> reportData) {
        super(messageId, Action.NOTIFY_REPORT);
        // The payload takes request id, generatedAt, tbc, seqNo and reportData in that order; the
        // boxed tbc and seqNo may be null here, because nothing checks them.
        add(new NotifyReportRequestPayload(requestId, generatedAt, tbc, seqNo, reportData));
    }
}
