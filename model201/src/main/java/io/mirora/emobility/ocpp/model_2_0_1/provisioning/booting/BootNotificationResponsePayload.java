/*
 * The reply to a boot notification: server time, a numeric interval, a registration status and
 * status details, as a Lombok data object.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.OffsetDateTime;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BootNotificationResponsePayload extends Payload {
    private OffsetDateTime currentTime;
    /**
     * A primitive int, so a no-argument instance holds 0 instead of null, unlike the other fields.
     */
    private int interval;
    private RegistrationStatusEnumType status;
    private StatusInfoType statusInfo;
}
