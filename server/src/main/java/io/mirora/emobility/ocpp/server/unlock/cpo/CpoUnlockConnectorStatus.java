/*
 * Unlock outcomes reported in the CPO response body; toString returns each constant's stored
 * value, which matches its constant name.
 */
package io.mirora.emobility.ocpp.server.unlock.cpo;

public enum CpoUnlockConnectorStatus {
    UNLOCKED("UNLOCKED"),
    UNLOCK_FAILED("UNLOCK_FAILED"),
    ONGOING_AUTHORIZED_TRANSACTION("ONGOING_AUTHORIZED_TRANSACTION"),
    UNKNOWN_CONNECTOR("UNKNOWN_CONNECTOR"),
    NOT_SUPPORTED("NOT_SUPPORTED");

    private final String value;

    CpoUnlockConnectorStatus(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
