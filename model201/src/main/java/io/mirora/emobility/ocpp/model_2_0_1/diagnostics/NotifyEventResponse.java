/*
 * Wraps a notify-event reply as a Response around a payload the caller supplies.
 */
package io.mirora.emobility.ocpp.model_2_0_1.diagnostics;

import io.mirora.emobility.ocpp.model_2_0_1.Response;

public class NotifyEventResponse extends Response {

    public NotifyEventResponse(final String messageId, final NotifyEventResponsePayload payload) {
        super(messageId);
        add(payload);
    }
}
