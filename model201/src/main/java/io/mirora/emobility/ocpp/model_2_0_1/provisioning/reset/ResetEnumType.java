/*
 * Holds the two reset modes; toString gives Immediate or OnIdle rather than the constant name.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset;

public enum ResetEnumType {
    IMMEDIATE("Immediate"),
    ON_IDLE("OnIdle");

    private final String value;

    ResetEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
