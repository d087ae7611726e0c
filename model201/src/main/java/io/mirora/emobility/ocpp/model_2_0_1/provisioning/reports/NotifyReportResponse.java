/*
 * Wraps the notify-report reply as a Response holding a payload built with no arguments.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports;

import io.mirora.emobility.ocpp.model_2_0_1.Response;

public class NotifyReportResponse extends Response {

    public NotifyReportResponse(final String messageId) {
        super(messageId);
        add(new NotifyReportResponsePayload());
    }
}
