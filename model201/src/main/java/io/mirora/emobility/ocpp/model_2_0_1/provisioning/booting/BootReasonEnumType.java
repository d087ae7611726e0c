/*
 * Lists the nine boot reasons; toString gives the text form, so REMOTE_RESET gives RemoteReset and
 * WATCHDOG gives Watchdog.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting;

public enum BootReasonEnumType {
    APPLICATION_RESET("ApplicationReset"),
    FIRMWARE_UPDATE("FirmwareUpdate"),
    LOCAL_RESET("LocalReset"),
    POWER_UP("PowerUp"),
    REMOTE_RESET("RemoteReset"),
    SCHEDULED_RESET("ScheduledReset"),
    TRIGGERED("Triggered"),
    UNKNOWN("Unknown"),
    WATCHDOG("Watchdog");

    private final String value;

    BootReasonEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
