/*
 * REST-facing install status mirroring the OCPP enum constant by constant; toString returns the
 * given name, so ACCEPTED prints Accepted.
 */
package io.mirora.emobility.ocpp.server.installcertificate.cpo;

public enum InstallCertificateStatus {
  ACCEPTED("Accepted"),
  FAILED("Failed"),
  REJECTED("Rejected");

  private final String value;

  InstallCertificateStatus(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }
}
