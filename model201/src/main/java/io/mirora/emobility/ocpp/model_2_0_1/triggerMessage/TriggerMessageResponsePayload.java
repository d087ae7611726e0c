package io.mirora.emobility.ocpp.model_2_0_1.triggerMessage;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * This contains the field definition of the Trigger Message RESPONSE.
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper=false)
public class TriggerMessageResponsePayload extends Payload {
    /**
     * Not checked for null; a builder call that omits it yields null. Equality uses only status
     * and statusInfo, ignoring inherited Payload state.
     */
    private TriggerMessageStatusEnumType status;

    /**
     * Additional information about the status.
     */
    private StatusInfoType statusInfo;
}
