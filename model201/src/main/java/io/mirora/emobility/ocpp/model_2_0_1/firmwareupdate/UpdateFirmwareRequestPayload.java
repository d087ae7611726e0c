/*
 * Firmware update request that holds a retry count, a retry interval, a request id and a nested
 * FirmwareType. The counts are boxed Integers, so each one may be null when unset.
 */
package io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@Builder
public class UpdateFirmwareRequestPayload extends Payload {
    private Integer retries;
    private Integer retryInterval;
    private Integer requestId;
    private FirmwareType firmware;

    public UpdateFirmwareRequestPayload(Integer retries, Integer retryInterval, Integer requestId, FirmwareType firmware) {
        this.retries = retries;
        this.retryInterval = retryInterval;
        this.requestId = requestId;
        this.firmware = firmware;
    }
}
