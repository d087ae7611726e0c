/*
 * Wraps the update-firmware reply as a Response with a payload built with no arguments.
 */
package io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate;

import io.mirora.emobility.ocpp.model_2_0_1.Response;

public class UpdateFirmwareResponse extends Response {

    public UpdateFirmwareResponse(final String messageId) {
        super(messageId);
        add(new UpdateFirmwareResponsePayload());
    }
}
