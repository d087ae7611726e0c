/*
 * Holds the two answers to a remote start or stop request; toString gives Accepted or Rejected.
 */
package io.mirora.emobility.ocpp.model_2_0_1.remote;

public enum RequestStartStopStatusEnumType {
    ACCEPTED("Accepted"),
    REJECTED("Rejected");

    private final String value;

    RequestStartStopStatusEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
