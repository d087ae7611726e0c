/*
 * Certificate kinds a REST caller may request, each mapped one-to-one onto InstallCertificateUse
 * by the controller; toString returns the given string, so V2G_ROOT_CERTIFICATE prints
 * V2GRootCertificate.
 */
package io.mirora.emobility.ocpp.server.installcertificate.cpo;

public enum InstallCertificateType {
  CENTRAL_SYSTEM_ROOT_CERTIFICATE("CentralSystemRootCertificate"),
  MANUFACTURER_ROOT_CERTIFICATE("ManufacturerRootCertificate"),
  V2G_ROOT_CERTIFICATE("V2GRootCertificate"),
  MO_ROOT_CERTIFICATE("MORootCertificate");

  private final String value;

  InstallCertificateType(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }
}
