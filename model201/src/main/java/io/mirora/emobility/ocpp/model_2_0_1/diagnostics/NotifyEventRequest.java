/*
 * Builds a notify-event call tagged NOTIFY_EVENT around a payload the caller builds in full.
 */
package io.mirora.emobility.ocpp.model_2_0_1.diagnostics;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;

public class NotifyEventRequest extends Request {

    public NotifyEventRequest(final String messageId, final NotifyEventRequestPayload payload) {
        super(messageId, Action.NOTIFY_EVENT);
        add(payload);
    }
}
