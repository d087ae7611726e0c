/*
 * Lists the four charging-profile purposes; toString returns the text form rather than the
 * constant name, so TX_DEFAULT_PROFILE gives TxDefaultProfile.
 */
package io.mirora.emobility.ocpp.model_2_0_1.common;

public enum ChargingProfilePurposeEnumType {
    CHARGING_STATION_EXTERNAL_CONSTRAINTS("ChargingStationExternalConstraints"),
    CHARGING_STATION_MAX_PROFILE("ChargingStationMaxProfile"),
    TX_DEFAULT_PROFILE("TxDefaultProfile"),
    TX_PROFILE("TxProfile");

    private final String value;

    ChargingProfilePurposeEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
