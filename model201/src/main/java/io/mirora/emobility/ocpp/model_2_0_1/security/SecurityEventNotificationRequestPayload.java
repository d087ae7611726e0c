/*
 * Holds a reported security event: its type, when it occurred and technical detail text, with
 * Lombok-generated construction and accessors.
 */
package io.mirora.emobility.ocpp.model_2_0_1.security;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.time.OffsetDateTime;

@AllArgsConstructor
@Builder
@Data
@NoArgsConstructor
@ToString
public class SecurityEventNotificationRequestPayload extends Payload {

    private String type;
    /**
     * OffsetDateTime keeps the UTC offset along with the instant.
     */
    private OffsetDateTime timestamp;
    private String techInfo;

}
