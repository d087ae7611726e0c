/*
 * Builds a boot-notification call tagged BOOT_NOTIFICATION, with one payload holding the boot
 * reason and the charging station description passed in.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;

public class BootNotificationRequest extends Request {

    public BootNotificationRequest(final String messageId, final BootReasonEnumType reason, final ChargingStationType chargingStation) {
        super(messageId, Action.BOOT_NOTIFICATION);
        add(new BootNotificationRequestPayload(reason, chargingStation));
    }
}
