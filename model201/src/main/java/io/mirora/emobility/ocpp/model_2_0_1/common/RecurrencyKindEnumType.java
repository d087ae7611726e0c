/*
 * Holds the two recurrence kinds; toString gives Daily or Weekly rather than the constant name.
 */
package io.mirora.emobility.ocpp.model_2_0_1.common;

public enum RecurrencyKindEnumType {
    DAILY("Daily"),
    WEEKLY("Weekly");

    private final String value;

    RecurrencyKindEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
