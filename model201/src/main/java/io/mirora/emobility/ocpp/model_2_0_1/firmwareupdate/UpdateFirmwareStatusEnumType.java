/*
 * Lists five answers to a firmware update call, including certificate problems; toString gives the
 * text form, so ACCEPTED_CANCELED gives AcceptedCanceled.
 */
package io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate;

public enum UpdateFirmwareStatusEnumType {
    ACCEPTED("Accepted"),
    REJECTED("Rejected"),
    ACCEPTED_CANCELED("AcceptedCanceled"),
    INVALID_CERTIFICATE("InvalidCertificate"),
    REVOKED_CERTIFICATE("RevokedCertificate");

    private final String value;

    UpdateFirmwareStatusEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
