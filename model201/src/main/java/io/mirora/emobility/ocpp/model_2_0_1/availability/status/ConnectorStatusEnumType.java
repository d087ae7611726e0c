/*
 * Names the five states a connector can report in a status notification; toString gives the
 * mixed-case text, such as Occupied.
 */
package io.mirora.emobility.ocpp.model_2_0_1.availability.status;

public enum ConnectorStatusEnumType {
    AVAILABLE("Available"),
    OCCUPIED("Occupied"),
    RESERVED("Reserved"),
    UNAVAILABLE("Unavailable"),
    FAULTED("Faulted");

    private final String value;

    ConnectorStatusEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
