/*
 * Wraps an authorize reply as a Response keyed only by the message id, with no action, and one
 * payload of certificate status and id token info.
 */
package io.mirora.emobility.ocpp.model_2_0_1.authorization;

import io.mirora.emobility.ocpp.model_2_0_1.Response;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenInfoType;

public class AuthorizeResponse extends Response {

    public AuthorizeResponse(final String messageId, final AuthorizeCertificateStatusEnumType certificateStatus, final IdTokenInfoType idTokenInfo) {
        super(messageId);
        add(new AuthorizeResponsePayload(certificateStatus, idTokenInfo));
    }
}
