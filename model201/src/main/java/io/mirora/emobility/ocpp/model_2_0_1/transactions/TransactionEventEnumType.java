/*
 * The three transaction event kinds; toString gives the wire value, e.g. STARTED → "Started", the
 * form the mapper reads back.
 */
package io.mirora.emobility.ocpp.model_2_0_1.transactions;

public enum TransactionEventEnumType {
    ENDED("Ended"),
    STARTED("Started"),
    UPDATED("Updated");

    private final String value;

    TransactionEventEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
