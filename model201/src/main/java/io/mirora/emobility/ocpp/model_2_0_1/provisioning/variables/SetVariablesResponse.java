/*
 * Wraps the set-variables reply as a Response whose payload holds the list of results, which this
 * constructor passes on without a copy.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables;

import io.mirora.emobility.ocpp.model_2_0_1.Response;

import java.util.List;

public class SetVariablesResponse extends Response {

    public SetVariablesResponse(final String messageId, final List<SetVariableResultType> setVariableResult) {
        super(messageId);
        add(new SetVariablesResponsePayload(setVariableResult));
    }
}
