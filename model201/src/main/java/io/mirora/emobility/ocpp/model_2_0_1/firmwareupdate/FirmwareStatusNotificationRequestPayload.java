/*
 * Firmware status report that holds a status and a request id. @Data supplies accessors, mutators,
 * equals and hashCode.
 */
package io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@Builder
public class FirmwareStatusNotificationRequestPayload extends Payload {
    private FirmwareStatusEnumType status;
    private Integer requestId;

    /**
     * The builder's build() passes values here in field order, so reordering the fields means
     * reordering these parameters too.
     */
    public FirmwareStatusNotificationRequestPayload(FirmwareStatusEnumType status, Integer requestId) {
        this.status = status;
        this.requestId = requestId;
    }
}
