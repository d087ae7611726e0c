/*
 * CPO-facing copy of the OCPP change outcome; toString returns the stored value, which equals each
 * constant's name.
 */
package io.mirora.emobility.ocpp.server.availability.station.cpo;

public enum CpoChangeAvailabilityStatus {
    ACCEPTED("ACCEPTED"),
    REJECTED("REJECTED"),
    SCHEDULED("SCHEDULED");

    private final String value;

    CpoChangeAvailabilityStatus(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
