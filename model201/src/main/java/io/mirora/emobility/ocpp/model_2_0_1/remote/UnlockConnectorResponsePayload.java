/*
 * Holds the result of an unlock-connector request, a status plus status detail, with
 * Lombok-generated constructors, builder and accessors.
 */
package io.mirora.emobility.ocpp.model_2_0_1.remote;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@AllArgsConstructor
@Builder
@Data
@NoArgsConstructor
@ToString
public class UnlockConnectorResponsePayload extends Payload {

    private UnlockStatusEnumType status;

    private StatusInfoType statusInfo;

}
