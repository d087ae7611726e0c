/*
 * Builds a get-base-report call tagged GET_BASE_REPORT, with a payload of the request id and the
 * chosen report base.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;

public class GetBaseReportRequest extends Request {

    public GetBaseReportRequest(final String messageId, final Integer requestId, final ReportBaseEnumType reportBase) {
        super(messageId, Action.GET_BASE_REPORT);
        add(new GetBaseReportRequestPayload(requestId, reportBase));
    }
}
