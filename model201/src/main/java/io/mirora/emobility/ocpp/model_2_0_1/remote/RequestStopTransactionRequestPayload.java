package io.mirora.emobility.ocpp.model_2_0_1.remote;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The all-args constructor takes only transactionId. After the no-args constructor, it stays null.
 */
@Data
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class RequestStopTransactionRequestPayload extends Payload {
    /*
     The identifier of the transaction which the Charging Station is requested to stop.
     */
    private String transactionId;
}
