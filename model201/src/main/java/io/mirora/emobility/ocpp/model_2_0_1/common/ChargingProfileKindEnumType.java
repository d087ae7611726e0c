/*
 * Lists the three charging-profile kinds; toString returns the mixed-case text, so RECURRING gives
 * Recurring.
 */
package io.mirora.emobility.ocpp.model_2_0_1.common;

public enum ChargingProfileKindEnumType {
    ABSOLUTE("Absolute"),
    RECURRING("Recurring"),
    RELATIVE("Relative");

    private final String value;

    ChargingProfileKindEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
