package io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables;

import io.mirora.emobility.ocpp.model_2_0_1.common.AttributeEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.ComponentType;
import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;
import io.mirora.emobility.ocpp.model_2_0_1.common.VariableType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An element of SetVariablesResponsePayload's result list, not a Payload itself. Every field
 * starts null, so attributeType stays null unless set. The all-args constructor follows field
 * order, so reordering fields changes it.
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SetVariableResultType {

    /*
    Type of attribute: Actual, Target, and/or Min/Max Attribute.
    Default is Actual
     */
    private AttributeEnumType attributeType;

    // Result of operation.
    private SetVariableStatusEnumType attributeStatus;

    // Component for which setting a variable was requested.
    private ComponentType component;

    // Variable for which setting an attribute value of the type was requested.
    private VariableType variable;

    // Detailed status information.
    private StatusInfoType attributeStatusInfo;
}
