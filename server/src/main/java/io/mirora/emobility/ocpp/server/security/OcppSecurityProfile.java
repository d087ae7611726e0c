/*
 * Lists the three OCPP security profiles, each with two flags. Profiles 1 and 2 enable basic auth
 * and disable client-side certificates, while profile 3 does the reverse. SecurityProfileUtils
 * reads these flags for the configured profile.
 */
package io.mirora.emobility.ocpp.server.security;

public enum OcppSecurityProfile {
    SECURITY_PROFILE_1(true, false),
    SECURITY_PROFILE_2(true, false),
    SECURITY_PROFILE_3(false, true);

    private final boolean basicAuthEnabled;
    private final boolean clientSideCertificateEnabled;

    OcppSecurityProfile(boolean basicAuthEnabled, boolean clientSideCertificateEnabled) {
        this.basicAuthEnabled = basicAuthEnabled;
        this.clientSideCertificateEnabled = clientSideCertificateEnabled;
    }

    public boolean isBasicAuthEnabled() {
        return basicAuthEnabled;
    }

    public boolean isClientSideCertificateEnabled() {
        return clientSideCertificateEnabled;
    }
}
