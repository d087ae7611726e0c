package io.mirora.emobility.ocpp.model_2_0_1.remote;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The all-arguments constructor takes evseId then connectorId; swapping these Integer fields would
 * still compile but swap its arguments.
 */
@AllArgsConstructor
@Builder
@Data
@NoArgsConstructor
@ToString
public class UnlockConnectorRequestPayload extends Payload {

    /**
     * This contains the identifier of the EVSE for which a connector needs
     * to be unlocked.
     */
    private Integer evseId;
    /**
     * This contains the identifier of the connector that needs to be unlocked.
     */
    private Integer connectorId;

}
