/*
 * Kinds of root certificate an install request can carry, each mapped to a text form.
 */
package io.mirora.emobility.ocpp.model_2_0_1.configuration;

public enum InstallCertificateUse {

    CENTRAL_SYSTEM_ROOT_CERTIFICATE("CSMSRootCertificate"),

    MANUFACTURER_ROOT_CERTIFICATE("ManufacturerRootCertificate"),

    V2G_ROOT_CERTIFICATE("V2GRootCertificate"),

    MO_ROOT_CERTIFICATE("MORootCertificate");

    private final String value;

    InstallCertificateUse(String value) {
        this.value = value;
    }

    /**
     * Gives the mapped text, not the constant name, so CENTRAL_SYSTEM_ROOT_CERTIFICATE prints as
     * CSMSRootCertificate.
     */
    @Override
    public String toString() {
        return value;
    }
}
