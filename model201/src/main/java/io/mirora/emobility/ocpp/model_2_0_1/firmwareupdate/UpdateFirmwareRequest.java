/*
 * Builds an update-firmware call tagged UPDATE_FIRMWARE around a payload the caller builds in
 * full.
 */
package io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;

public class UpdateFirmwareRequest extends Request {

    public UpdateFirmwareRequest(final String messageId, final UpdateFirmwareRequestPayload payload) {
        super(messageId, Action.UPDATE_FIRMWARE);
        add(payload);
    }
}
