package io.mirora.emobility.ocpp.model_2_0_1.remote;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * transactionId stays null unless given, as when no transaction had started. Status is null until
 * set. Lombok equality ignores Payload state.
 */
@Data
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class RequestStartTransactionResponsePayload extends Payload {
    /*
     Status indicating whether the Charging Station accepts the request to start a transaction.
     */
    private RequestStartStopStatusEnumType status;

    // Id of the transaction, if one was already started.
    private String transactionId;

    // Detailed status information. (O)
    private StatusInfoType statusInfo;
}
