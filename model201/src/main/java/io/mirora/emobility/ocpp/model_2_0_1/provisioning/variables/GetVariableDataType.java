/*
 * Describes one component/variable attribute to read; Lombok supplies accessors, builder and
 * constructors around it.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables;

import io.mirora.emobility.ocpp.model_2_0_1.common.AttributeEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.ComponentType;
import io.mirora.emobility.ocpp.model_2_0_1.common.VariableType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetVariableDataType {

    private AttributeEnumType attributeType;

    private ComponentType component;

    private VariableType variable;

    /**
     * Replaces the Lombok getter: an unset or null field reads as ACTUAL, while the field itself
     * stays null.
     */
    public AttributeEnumType getAttributeType() {
        return attributeType != null ? attributeType : AttributeEnumType.ACTUAL;
    }
}
