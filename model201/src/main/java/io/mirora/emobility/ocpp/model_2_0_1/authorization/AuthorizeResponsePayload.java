/*
 * Lombok-built data holder for an Authorize reply that extends Payload: certificate status and
 * token info, with generated accessors, builder, and no-argument and all-argument constructors.
 */
package io.mirora.emobility.ocpp.model_2_0_1.authorization;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenInfoType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@SuppressWarnings("unused")
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuthorizeResponsePayload extends Payload {
    private AuthorizeCertificateStatusEnumType certificateStatus;
    private IdTokenInfoType idTokenInfo;
}
