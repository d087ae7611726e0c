/*
 * Builds a set-variables call tagged SET_VARIABLES whose payload wraps the list of entries, which
 * this constructor passes on without a copy or a null check.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;

import java.util.List;

public class SetVariablesRequest extends Request {

    public SetVariablesRequest(final String messageId, final List<SetVariableDataType> setVariableData) {
        super(messageId, Action.SET_VARIABLES);
        add(new SetVariablesRequestPayload(setVariableData));
    }
}
