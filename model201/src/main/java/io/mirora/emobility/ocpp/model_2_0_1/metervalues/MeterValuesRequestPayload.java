/*
 * Carries a list of meter readings tagged with an EVSE id, as a Lombok data object made by builder
 * or either constructor.
 */
package io.mirora.emobility.ocpp.model_2_0_1.metervalues;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.MeterValueType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MeterValuesRequestPayload extends Payload {
    /**
     * A boxed Integer, so it stays null when unset instead of defaulting to zero.
     */
    private Integer evseId;
    private List<MeterValueType> meterValue;
}
