/*
 * Builds a status-notification call tagged STATUS_NOTIFICATION, either from separate fields or
 * from a payload the caller has already built.
 */
package io.mirora.emobility.ocpp.model_2_0_1.availability.status;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;

import java.time.OffsetDateTime;

public class StatusNotificationRequest extends Request {

    public StatusNotificationRequest(final String messageId, final OffsetDateTime timestamp, final ConnectorStatusEnumType connectorStatus, final Integer evseId, final Integer connectorId) {
        super(messageId, Action.STATUS_NOTIFICATION);
        // Fields go to the payload in the order timestamp, status, EVSE id, connector id; swapping
        // the two Integer ids would still compile.
        add(new StatusNotificationRequestPayload(timestamp, connectorStatus, evseId, connectorId));
    }

    public StatusNotificationRequest(final String messageId, final StatusNotificationRequestPayload payload) {
        super(messageId, Action.STATUS_NOTIFICATION);
        add(payload);
    }
}
