package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports;

import io.mirora.emobility.ocpp.model_2_0_1.common.AttributeEnumType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * All fields are boxed, so an unset attribute stays null rather than false or empty. Unboxing a
 * null persistent or constant throws NullPointerException.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class VariableAttributeType {

    // Attribute type (Actual, Target, Min, Max).
    private AttributeEnumType type;
    // Value of the attribute.
    private String value;
    // Defines mutability of this attribute.
    private MutabilityEnumType mutability;
    // Whether the value of this attribute (variable) does *not* need to be stored over powercycles ('persistent=false')
    // or needs to be persisted ('persistent=true').
    private Boolean persistent;
    // Whether the value of this attribute (variable) never changes.
    private Boolean constant;

}
