/*
 * Wraps the per-attribute read results answering a get-variables request, as a Payload subtype
 * with Lombok accessors, builder and constructors.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetVariablesResponsePayload  extends Payload {
    private List<GetVariableResultType> getVariableResult;
}
