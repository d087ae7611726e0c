/*
 * Reset response payload as a Lombok data object with builder, carrying a status and extra status
 * info.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ResetResponsePayload extends Payload {

    private ResetStatusEnumType status;

    /**
     * Stays null when the builder never sets it, since no default is declared.
     */
    private StatusInfoType statusInfo;

}
