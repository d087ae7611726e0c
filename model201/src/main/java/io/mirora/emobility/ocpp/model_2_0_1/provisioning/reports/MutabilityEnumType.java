/*
 * Holds the three access modes of a variable; toString gives ReadOnly, WriteOnly or ReadWrite.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports;

public enum MutabilityEnumType {
    READ_ONLY("ReadOnly"),
    WRITE_ONLY("WriteOnly"),
    READ_WRITE("ReadWrite");

    private final String value;

    MutabilityEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
