/*
 * Builds a get-variables call tagged GET_VARIABLES whose payload wraps the list of requested
 * entries; this constructor neither copies the list nor checks it for null.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;

import java.util.List;

public class GetVariablesRequest extends Request {

    public GetVariablesRequest(final String messageId, final List<GetVariableDataType> getVariableData) {
        super(messageId, Action.GET_VARIABLES);
        add(new GetVariablesRequestPayload(getVariableData));
    }
}
