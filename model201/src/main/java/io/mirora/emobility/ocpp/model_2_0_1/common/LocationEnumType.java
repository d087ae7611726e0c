/*
 * Lists five measurement locations; toString returns the text form, so EV stays EV and BODY gives
 * Body.
 */
package io.mirora.emobility.ocpp.model_2_0_1.common;

public enum LocationEnumType {
    BODY("Body"),
    CABLE("Cable"),
    EV("EV"),
    INLET("Inlet"),
    OUTLET("Outlet");

    private final String value;

    LocationEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
