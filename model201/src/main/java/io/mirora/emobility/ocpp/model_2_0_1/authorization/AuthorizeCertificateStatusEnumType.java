/*
 * Lists the certificate outcomes an authorize reply can carry; toString returns the mixed-case
 * text, so CERT_CHAIN_ERROR prints as CertChainError rather than its constant name.
 */
package io.mirora.emobility.ocpp.model_2_0_1.authorization;

public enum AuthorizeCertificateStatusEnumType {
    ACCEPTED("Accepted"),
    SIGNATURE_ERROR("SignatureError"),
    CERTIFICATE_EXPIRED("CertificateExpired"),
    CERTIFICATE_REVOKED("CertificateRevoked"),
    NO_CERTIFICATE_AVAILABLE("NoCertificateAvailable"),
    CERT_CHAIN_ERROR("CertChainError"),
    CONTRACT_CANCELLED("ContractCancelled");

    private final String value;

    AuthorizeCertificateStatusEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
