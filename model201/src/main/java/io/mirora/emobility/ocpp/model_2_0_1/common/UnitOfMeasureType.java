package io.mirora.emobility.ocpp.model_2_0_1.common;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A null multiplier means exponent 0. With multiplier 3, a value of 5 with unit Wh means 5000 Wh.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UnitOfMeasureType {

    /**
     * Optional. Unit of the value. Default = "Wh" if the (default) Measurand is an "Energy" type. This field SHALL use a value from the list Standardized Units of Measurements in Part 2 Appendices. Required when UnitMultiplier is present.
     */
    private String unit;

    /**
     * Optional. Multiplier, this value represents the exponent to base 10. I.e. multiplier 3 means 10 raised to the 3rd power. Default is 0.
     */
    private Integer multiplier;
}
