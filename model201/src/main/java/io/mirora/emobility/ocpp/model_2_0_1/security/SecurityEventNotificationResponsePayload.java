/*
 * Serves as the reply to a security event notification and declares no fields of its own.
 */
package io.mirora.emobility.ocpp.model_2_0_1.security;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Builder
@Data
@NoArgsConstructor
@ToString
public class SecurityEventNotificationResponsePayload extends Payload {
}
