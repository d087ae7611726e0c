/*
 * Reset request payload built through the Lombok builder or constructors, carrying the reset type
 * and an EVSE id.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ResetRequestPayload extends Payload {

    private ResetEnumType type;

    /**
     * Integer rather than int, so the EVSE id can be null.
     */
    private Integer evseId;

}
