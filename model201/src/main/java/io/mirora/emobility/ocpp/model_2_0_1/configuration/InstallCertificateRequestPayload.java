/*
 * Carries the body of an install-certificate request: which kind of root certificate is sent and
 * the certificate text itself.
 */
package io.mirora.emobility.ocpp.model_2_0_1.configuration;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class InstallCertificateRequestPayload extends Payload {

    /**
     * @see InstallCertificateUse
     */
    private InstallCertificateUse certificateType;

    /**
     * A PEM-encoded X.509 certificate; the field order fixes the all-args constructor order that
     * InstallCertificateRequest uses.
     */
    private String certificate;
}
