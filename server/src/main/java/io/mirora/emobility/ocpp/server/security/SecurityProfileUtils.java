/*
 * Holds the active OCPP security profile and answers whether basic auth and client certificates
 * are enabled. Spring fills the profile by enum name from configuration, for example
 * SECURITY_PROFILE_3. The setter replaces the profile for all later checks.
 */
package io.mirora.emobility.ocpp.server.security;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SecurityProfileUtils {
    @Value("${io.mirora.emobility.ocpp.server.security-profile}")
    private OcppSecurityProfile securityProfile;

    public boolean basicAuthEnabled() {
        return securityProfile.isBasicAuthEnabled();
    }

    public boolean clientSideCertificateEnabled() {
        return securityProfile.isClientSideCertificateEnabled();
    }

    public void setSecurityProfile(OcppSecurityProfile securityProfile) {
        this.securityProfile = securityProfile;
    }
}
