/*
 * Carries the reply to a base-report request: a device-model status plus status details, created
 * through Lombok's builder or constructors, with generated accessors.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.GenericDeviceModelStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GetBaseReportResponsePayload extends Payload {

    /**
     * Outcome of the request, drawn from the shared device-model status enum.
     */
    private GenericDeviceModelStatusEnumType status;
    // Details of the status.
    private StatusInfoType statusInfo;

}
