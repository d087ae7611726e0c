/*
 * Holds the status and optional status detail returned for a stop-transaction request, with Lombok
 * generating the accessors, equality, toString and builder.
 */
package io.mirora.emobility.ocpp.model_2_0_1.remote;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The all-args constructor takes status then statusInfo in declaration order, so reordering the
 * fields changes its parameter order.
 */
@AllArgsConstructor
@Builder
@Data
@NoArgsConstructor
@ToString
public class RequestStopTransactionResponsePayload extends Payload {

    private RequestStartStopStatusEnumType status;
    /**
     * Element providing more information about the status.
     */
    private StatusInfoType statusInfo;

}
