/*
 * Wraps the status-notification reply as a Response holding a payload built with no arguments.
 */
package io.mirora.emobility.ocpp.model_2_0_1.availability.status;

import io.mirora.emobility.ocpp.model_2_0_1.Response;

public class StatusNotificationResponse extends Response {

    public StatusNotificationResponse(final String messageId) {
        super(messageId);
        add(new StatusNotificationResponsePayload());
    }
}
