/*
 * Describes one component/variable attribute to write, along with its new value as a string;
 * Lombok supplies accessors, builder and constructors.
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
public class SetVariableDataType {

    private AttributeEnumType attributeType;

    private String attributeValue;

    private ComponentType component;

    private VariableType variable;

    /**
     * An unset or null field reads as ACTUAL; the stored field stays null.
     */
    public AttributeEnumType getAttributeType() {
        return attributeType != null ? attributeType : AttributeEnumType.ACTUAL;
    }

}
