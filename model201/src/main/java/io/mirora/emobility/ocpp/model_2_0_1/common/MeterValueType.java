package io.mirora.emobility.ocpp.model_2_0_1.common;

import java.time.OffsetDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * No defaults or checks: timestamp and sampledValue may be null, and an empty list is accepted.
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MeterValueType {
    /**
     * Required. Timestamp for measured value(s).
     */
    private OffsetDateTime timestamp;

    /**
     * Required. Set of sampled values. Although default location of a sample is at the Outlet (socket of EVSE),
     * the Location field can override this.
     */
    private List<SampledValueType> sampledValue;
}
