/*
 * Carries the outcome of reading one component/variable attribute, with status, type, value and
 * status detail. Its attributeType getter applies no default, so null passes through.
 */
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
 * toBuilder lets a copy be altered, e.g. changing only the status.
 */
@Builder(toBuilder = true)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetVariableResultType {
    private GetVariableStatusEnumType attributeStatus;

    private AttributeEnumType attributeType;

    private String attributeValue;

    private ComponentType component;

    private VariableType variable;

    private StatusInfoType attributeStatusInfo;
}
