package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports;

import io.mirora.emobility.ocpp.model_2_0_1.common.ComponentType;
import io.mirora.emobility.ocpp.model_2_0_1.common.VariableType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Collection;

/**
 * equals on variableAttribute follows the concrete collection supplied, so a List never equals a
 * Set holding the same attributes.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ReportDataType {

    // Component analyzed and reported on
    private ComponentType component;
    // Variable analyzed and reported on.
    private VariableType variable;
    // AttributeData
    private Collection<VariableAttributeType> variableAttribute;
    // Data for a variable.
    private VariableCharacteristicsType variableCharacteristics;

}
