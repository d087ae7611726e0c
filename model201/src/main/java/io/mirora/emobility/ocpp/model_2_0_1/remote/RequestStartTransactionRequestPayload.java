package io.mirora.emobility.ocpp.model_2_0_1.remote;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.ChargingProfileType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * evseId is an Integer and can stay null. remoteStartId is a primitive that reads 0 when never
 * set, so a missing id looks the same as 0. Nothing here checks idToken.
 */
@Builder
@Data
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class RequestStartTransactionRequestPayload extends Payload {
    /*
    Number of the EVSE on which the transaction must be started.
     */
    private Integer evseId;


    // Id given to this remote start request.
    private int remoteStartId;

    // The identification that must be used to start the charging transaction. (R)
    private IdTokenType idToken;

    // Charging profile to be used by the Charging Station for the transaction. (O)
    private ChargingProfileType chargingProfile;

    // Group identifier if any. (O)
    private IdTokenType groupIdToken;
}
