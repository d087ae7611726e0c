/*
 * Wraps the get-variables reply as a Response whose payload holds the list of results, which this
 * constructor passes on without a copy.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables;

import io.mirora.emobility.ocpp.model_2_0_1.Response;

import java.util.List;

public class GetVariablesResponse extends Response {

    public GetVariablesResponse(final String messageId, final List<GetVariableResultType> getVariableResult) {
        super(messageId);
        add(new GetVariablesResponsePayload(getVariableResult));
    }
}
