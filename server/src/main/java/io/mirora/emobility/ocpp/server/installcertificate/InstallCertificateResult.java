/*
 * Carries the outcome of one install-certificate exchange from InstallCertificateService to the
 * REST controller, which maps the status onto its own enum.
 */
package io.mirora.emobility.ocpp.server.installcertificate;

import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;
import io.mirora.emobility.ocpp.model_2_0_1.configuration.InstallCertificateStatus;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class InstallCertificateResult {
  private InstallCertificateStatus status;
  /**
   * Not set by the service's error fallback, which builds its payload with a status only.
   */
  private StatusInfoType statusInfo;
}
