/*
 * Empty response body with a Lombok builder and generated equality and string form; equality
 * ignores state inherited from Payload.
 */
package io.mirora.emobility.ocpp.model_2_0_1.diagnostics;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@Builder
public class NotifyEventResponsePayload extends Payload {
}
