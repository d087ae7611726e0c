package io.mirora.emobility.ocpp.model_2_0_1.common;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The documented defaults are not filled in. A missing measurand or location stays null, so
 * readers must treat null as Energy.Active.Import.Register or Outlet, and a null phase as an
 * overall value. An omitted value is null, not 0.0.
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SampledValueType {
    /**
     * Required. Indicates the measured value.
     */
    private Double value;

    /**
     * Optional. This contains the type of this data
     */
    private ReadingContextEnumType context;

    /**
     * Optional. Type of measurement. Default = “Energy.Active.Import.Register”
     */
    private MeasurandEnumType measurand;

    /**
     * Optional. Indicates how the measured value is to be interpreted. For instance between L1 and neutral (L1-N) Please note that not all values of phase are applicable to all Measurands.
     * When phase is absent, the measured value is interpreted as an overall value.
     */
    private PhaseEnumType phase;

    /**
     * Optional. Indicates where the measured value has been sampled. Default = “Outlet” Please note that not all values of location are applicable to all Measurands.
     * Allowed values depend on Measurand
     */
    private LocationEnumType location;

    /**
     * Optional. Represents the relative sign (+/-) information
     */
    private SignedMeterValueType signedMeterValue;

    /**
     * Optional. Represents a UnitOfMeasure with a multiplier
     */
    private UnitOfMeasureType unitOfMeasure;
}
