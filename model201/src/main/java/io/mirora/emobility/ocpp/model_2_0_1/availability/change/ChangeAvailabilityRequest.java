/*
 * Builds a change-availability call: the Request base gets the message id and the
 * CHANGE_AVAILABILITY action, then one payload holds the operational status and the EVSE.
 */
package io.mirora.emobility.ocpp.model_2_0_1.availability.change;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;
import io.mirora.emobility.ocpp.model_2_0_1.common.EVSEType;
import io.mirora.emobility.ocpp.model_2_0_1.common.OperationalStatusEnumType;

public class ChangeAvailabilityRequest extends Request {

    public ChangeAvailabilityRequest(final String messageId, final OperationalStatusEnumType operationalStatus, final EVSEType evse) {
        super(messageId, Action.CHANGE_AVAILABILITY);
        // This constructor passes evse on without a null check.
        add(new ChangeAvailabilityRequestPayload(operationalStatus, evse));
    }
}
