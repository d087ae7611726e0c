package io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

/**
 * Lombok's equals and hashCode compare only setVariableData and skip Payload state. The list stays
 * null unless it is set.
 */
@Builder
@Data
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class SetVariablesRequestPayload extends Payload {
    // List of SetVariableData elements: variable attribute or characteristics to set.
    private List<SetVariableDataType> setVariableData;
}
