package io.mirora.emobility.ocpp.server.execute;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The action by its wire name, e.g. "Heartbeat", and the payload sent as it is.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ExecuteGenericCommandRequest {
    private Action action;
    private Object payload;
}
