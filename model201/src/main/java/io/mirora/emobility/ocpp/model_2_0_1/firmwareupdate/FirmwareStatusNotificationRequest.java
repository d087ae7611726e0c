/*
 * Builds a firmware-status call tagged FIRMWARE_STATUS_NOTIFICATION; the caller supplies the whole
 * payload, which this constructor passes straight to add.
 */
package io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;

public class FirmwareStatusNotificationRequest extends Request {

    public FirmwareStatusNotificationRequest(final String messageId, final FirmwareStatusNotificationRequestPayload payload) {
        super(messageId, Action.FIRMWARE_STATUS_NOTIFICATION);
        add(payload);
    }
}
