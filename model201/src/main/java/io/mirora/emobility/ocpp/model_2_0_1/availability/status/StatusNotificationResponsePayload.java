/*
 * Reply to a status notification, adding no fields to EmptyPayload; equality and toString come
 * from Lombok.
 */
package io.mirora.emobility.ocpp.model_2_0_1.availability.status;

import io.mirora.emobility.ocpp.model_2_0_1.EmptyPayload;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class StatusNotificationResponsePayload extends EmptyPayload {

    @lombok.Builder
    public StatusNotificationResponsePayload() {
    }

}
