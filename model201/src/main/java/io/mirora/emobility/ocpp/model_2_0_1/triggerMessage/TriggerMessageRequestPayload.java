package io.mirora.emobility.ocpp.model_2_0_1.triggerMessage;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.EVSEType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * This contains the field definition of the Trigger Message REQUEST.
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper=false)
public class TriggerMessageRequestPayload extends Payload {

    /**
     * Nothing checks this for null, so a builder call without it leaves it null. Equality compares
     * only this field and evse, ignoring inherited Payload state.
     */
    private MessageTriggerEnumType requestedMessage;

    /**
     * Only include if a specific EVSE needs to be
     * triggered.
     */
    private EVSEType evse;
}
