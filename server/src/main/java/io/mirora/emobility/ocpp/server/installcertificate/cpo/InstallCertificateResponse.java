/*
 * Success body of the install endpoint: the station's answer as a REST status plus OCPP status
 * info, which may be null.
 */
package io.mirora.emobility.ocpp.server.installcertificate.cpo;

import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class InstallCertificateResponse {
  private InstallCertificateStatus status;
  private StatusInfoType statusInfo;
}
