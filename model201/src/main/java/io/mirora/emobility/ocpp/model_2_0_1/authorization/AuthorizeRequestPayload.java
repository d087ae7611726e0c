/*
 * Lombok-built data holder for an Authorize request that extends Payload: getters, setters,
 * equality and toString come from @Data, plus a builder and both no-argument and all-argument
 * constructors.
 */
package io.mirora.emobility.ocpp.model_2_0_1.authorization;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@SuppressWarnings("unused")
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuthorizeRequestPayload extends Payload {
    private String certificate;
    private IdTokenType idToken;
    private OCSPRequestDataType iso15118CertificateHashData;
}
