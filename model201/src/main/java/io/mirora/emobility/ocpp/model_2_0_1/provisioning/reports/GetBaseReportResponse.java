/*
 * Wraps the get-base-report reply as a Response whose payload pairs a status with status info; the
 * status uses the shared GenericDeviceModelStatusEnumType rather than a type of its own.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports;

import io.mirora.emobility.ocpp.model_2_0_1.Response;
import io.mirora.emobility.ocpp.model_2_0_1.common.GenericDeviceModelStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;

public class GetBaseReportResponse extends Response {

    public GetBaseReportResponse(final String messageId, final GenericDeviceModelStatusEnumType status, final StatusInfoType statusInfo) {
        super(messageId);
        add(new GetBaseReportResponsePayload(status, statusInfo));
    }
}
