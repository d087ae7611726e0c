/*
 * Reply to a firmware update request that holds an update status and a StatusInfoType. @Data makes
 * both fields readable and writable after construction.
 */
package io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@Builder
public class UpdateFirmwareResponsePayload extends Payload {
    private UpdateFirmwareStatusEnumType status;
    private StatusInfoType statusInfo;

    public UpdateFirmwareResponsePayload(UpdateFirmwareStatusEnumType status, StatusInfoType statusInfo) {
        this.status = status;
        this.statusInfo = statusInfo;
    }

}
