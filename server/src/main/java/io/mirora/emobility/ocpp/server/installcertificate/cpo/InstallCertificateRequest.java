/*
 * JSON body of the install POST: a certificate type for the controller to map and a certificate
 * string passed unchanged to RequestFactory.
 */
package io.mirora.emobility.ocpp.server.installcertificate.cpo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class InstallCertificateRequest {
  private InstallCertificateType certificateType;
  private String certificate;
}
