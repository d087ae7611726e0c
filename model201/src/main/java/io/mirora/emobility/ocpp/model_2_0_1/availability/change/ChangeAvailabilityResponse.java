/*
 * Wraps the change-availability reply as a Response under the given message id, with one payload
 * of the status and the status info.
 */
package io.mirora.emobility.ocpp.model_2_0_1.availability.change;

import io.mirora.emobility.ocpp.model_2_0_1.Response;
import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;

public class ChangeAvailabilityResponse extends Response {

    public ChangeAvailabilityResponse(final String messageId, final ChangeAvailabilityStatusEnumType status, final StatusInfoType statusInfo) {
        super(messageId);
        add(new ChangeAvailabilityResponsePayload(status, statusInfo));
    }
}
