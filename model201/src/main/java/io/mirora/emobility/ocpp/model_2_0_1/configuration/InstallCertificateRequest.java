package io.mirora.emobility.ocpp.model_2_0_1.configuration;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;

public class InstallCertificateRequest extends Request {

    /**
     * @param messageId message identifier
     * @param certificateType Required. Indicates the certificate type that is sent.
     * @param certificate Required. A PEM encoded X.509 certificate.
     */
    public InstallCertificateRequest(
            final String messageId,
            final InstallCertificateUse certificateType,
            final String certificate) {
        // The superclass constructor fixes the id and action first. The payload is then attached
        // via add. certificateType and certificate are not null-checked here.
        super(messageId, Action.INSTALL_CERTIFICATE);
        this.add(new InstallCertificateRequestPayload(certificateType, certificate));
    }
}
