/*
 * Carries the reply to a set-variables request as a list of results, each giving a component,
 * variable, attribute type and status.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

/**
 * Lombok's builder and all-args constructor set only this list, not any fields inherited from
 * Payload.
 */
@Builder
@Data
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class SetVariablesResponsePayload extends Payload {
    // List of result statuses.
    private List<SetVariableResultType> setVariableResult;
}
