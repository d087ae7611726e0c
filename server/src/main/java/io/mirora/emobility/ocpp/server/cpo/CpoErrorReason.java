/*
 * Lists error reasons, each holding a string value that toString returns instead of the constant
 * name.
 */
package io.mirora.emobility.ocpp.server.cpo;

public enum CpoErrorReason {
    UNKNOWN_CHARGING_STATION("UNKNOWN_CHARGING_STATION");

	/** Value of the Reason.*/
    private final String value;

    CpoErrorReason(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
