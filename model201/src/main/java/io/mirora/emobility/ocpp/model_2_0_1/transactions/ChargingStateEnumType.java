/*
 * Charging states mapped to wire strings through toString, keeping mixed case such as
 * SUSPENDED_EVSE → "SuspendedEVSE" rather than the constant name.
 */
package io.mirora.emobility.ocpp.model_2_0_1.transactions;

public enum ChargingStateEnumType {
    CHARGING("Charging"),
    EV_CONNECTED("EVConnected"),
    SUSPENDED_EV("SuspendedEV"),
    SUSPENDED_EVSE("SuspendedEVSE"),
    IDLE("Idle");

    private final String value;

    ChargingStateEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
