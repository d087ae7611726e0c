/*
 * Outcomes a certificate installation can report, each mapped to its own text.
 */
package io.mirora.emobility.ocpp.model_2_0_1.configuration;

public enum InstallCertificateStatus {

    ACCEPTED("Accepted"),

    FAILED("Failed"),

    REJECTED("Rejected");

    private final String value;

    InstallCertificateStatus(String value) {
        this.value = value;
    }

    /**
     * Returns the mapped text, so FAILED gives Failed.
     */
    @Override
    public String toString() {
        return value;
    }
}
