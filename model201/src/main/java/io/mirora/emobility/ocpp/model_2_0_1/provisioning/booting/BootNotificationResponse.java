/*
 * Wraps the boot-notification reply as a Response carrying the current time, interval,
 * registration status and status info.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting;

import io.mirora.emobility.ocpp.model_2_0_1.Response;
import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;

import java.time.OffsetDateTime;

public class BootNotificationResponse extends Response {

    public BootNotificationResponse(final String messageId, final OffsetDateTime currentTime, final int interval, final RegistrationStatusEnumType status, final StatusInfoType statusInfo) {
        super(messageId);
        // interval is a primitive int, so unlike the object arguments it can never be null.
        add(new BootNotificationResponsePayload(currentTime, interval, status, statusInfo));
    }
}
