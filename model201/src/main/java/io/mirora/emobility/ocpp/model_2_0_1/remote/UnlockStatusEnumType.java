/*
 * Unlock outcomes whose toString gives the wire spelling, e.g. UNLOCK_FAILED writes as
 * "UnlockFailed" when a mapper writes and reads enums by toString.
 */
package io.mirora.emobility.ocpp.model_2_0_1.remote;

public enum UnlockStatusEnumType {
    UNLOCKED("Unlocked"),
    UNLOCK_FAILED("UnlockFailed"),
    ONGOING_AUTHORIZED_TRANSACTION("OngoingAuthorizedTransaction"),
    UNKNOWN_CONNECTOR("UnknownConnector");

    private final String value;

    UnlockStatusEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
