/*
 * Lists the four variable attribute kinds; toString returns the mixed-case text, so MIN_SET gives
 * MinSet.
 */
package io.mirora.emobility.ocpp.model_2_0_1.common;

public enum AttributeEnumType {
    ACTUAL("Actual"),
    TARGET("Target"),
    MIN_SET("MinSet"),
    MAX_SET("MaxSet");

    private final String value;

    AttributeEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
