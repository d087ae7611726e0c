/*
 * Wraps the firmware-status reply as a Response holding a payload built with no arguments.
 */
package io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate;

import io.mirora.emobility.ocpp.model_2_0_1.Response;

public class FirmwareStatusNotificationResponse extends Response {

    public FirmwareStatusNotificationResponse(final String messageId) {
        super(messageId);
        add(new FirmwareStatusNotificationResponsePayload());
    }
}
