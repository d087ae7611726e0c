/*
 * Holds the three registration outcomes of a boot reply; toString gives Accepted, Pending or
 * Rejected.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting;

public enum RegistrationStatusEnumType {
    ACCEPTED("Accepted"),
    PENDING("Pending"),
    REJECTED("Rejected");

    private final String value;

    RegistrationStatusEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
