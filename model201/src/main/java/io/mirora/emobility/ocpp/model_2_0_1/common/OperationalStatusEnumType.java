/*
 * Holds the two operational states a change-availability call can request; toString gives
 * Operative or Inoperative.
 */
package io.mirora.emobility.ocpp.model_2_0_1.common;

public enum OperationalStatusEnumType {
    INOPERATIVE("Inoperative"),
    OPERATIVE("Operative");

    private final String value;

    OperationalStatusEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
