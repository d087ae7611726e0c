/*
 * Lists the three event triggers; toString gives the mixed-case text Alerting, Delta or Periodic.
 */
package io.mirora.emobility.ocpp.model_2_0_1.diagnostics;

public enum EventTriggerEnumType {
    ALERTING("Alerting"),
    DELTA("Delta"),
    PERIODIC("Periodic");

    private final String value;

    EventTriggerEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
