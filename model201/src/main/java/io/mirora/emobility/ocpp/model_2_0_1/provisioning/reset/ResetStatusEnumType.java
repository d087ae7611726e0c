/*
 * Holds the three answers to a reset call; toString gives Accepted, Rejected or Scheduled.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset;

public enum ResetStatusEnumType {
    ACCEPTED("Accepted"),
    REJECTED("Rejected"),
    SCHEDULED("Scheduled");

    private final String value;

    ResetStatusEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
