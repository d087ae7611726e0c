/*
 * Lists single phases and phase pairs; toString returns the text form, in which the underscore
 * becomes a hyphen, so L1_N gives L1-N.
 */
package io.mirora.emobility.ocpp.model_2_0_1.common;

public enum PhaseEnumType {
    L1("L1"),
    L2("L2"),
    L3("L3"),
    N("N"),
    L1_N("L1-N"),
    L2_N("L2-N"),
    L3_N("L3-N"),
    L1_L2("L1-L2"),
    L2_L3("L2-L3"),
    L3_L1("L3-L1");

    private final String value;

    PhaseEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
