/*
 * An empty response body for meter values; Lombok gives it only a builder and a no-argument
 * constructor.
 */
package io.mirora.emobility.ocpp.model_2_0_1.metervalues;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
public class MeterValuesResponsePayload extends Payload {
}
