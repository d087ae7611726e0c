/*
 * Holds the three answers to a change-availability call; toString returns the mixed-case text, so
 * SCHEDULED gives Scheduled.
 */
package io.mirora.emobility.ocpp.model_2_0_1.availability.change;

public enum ChangeAvailabilityStatusEnumType {
    ACCEPTED("Accepted"),
    REJECTED("Rejected"),
    SCHEDULED("Scheduled");

    private final String value;

    ChangeAvailabilityStatusEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
