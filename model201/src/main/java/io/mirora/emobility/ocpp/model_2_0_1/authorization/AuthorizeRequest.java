/*
 * Wraps an authorize call as a Request tagged with the AUTHORIZE action and holding a single
 * payload.
 */
package io.mirora.emobility.ocpp.model_2_0_1.authorization;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenType;

public class AuthorizeRequest extends Request {

    public AuthorizeRequest(final String messageId, final String certificate, final IdTokenType idToken, final OCSPRequestDataType iso15118CertificateHashData) {
        super(messageId, Action.AUTHORIZE);
        // The certificate, id token and hash data go into the payload in constructor order, and
        // this constructor checks none of them.
        add(new AuthorizeRequestPayload(certificate, idToken, iso15118CertificateHashData));
    }
}
