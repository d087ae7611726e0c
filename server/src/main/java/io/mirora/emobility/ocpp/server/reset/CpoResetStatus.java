/*
 * API-facing reset outcome; toString returns its stored text, for example "SCHEDULED" for
 * SCHEDULED.
 */
package io.mirora.emobility.ocpp.server.reset;

public enum CpoResetStatus {
    ACCEPTED("ACCEPTED"),
    REJECTED("REJECTED"),
    SCHEDULED("SCHEDULED");

    private final String value;

    CpoResetStatus(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
