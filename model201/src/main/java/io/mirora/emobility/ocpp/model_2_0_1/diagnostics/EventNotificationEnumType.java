/*
 * Lists the four event notification kinds, covering hard-wired, preconfigured and custom monitors;
 * toString gives text such as HardWiredMonitor.
 */
package io.mirora.emobility.ocpp.model_2_0_1.diagnostics;

public enum EventNotificationEnumType {
    HARD_WIRED_NOTIFICATION("HardWiredNotification"),
    HARD_WIRED_MONITOR("HardWiredMonitor"),
    PRECONFIGURED_MONITOR("PreconfiguredMonitor"),
    CUSTOM_MONITOR("CustomMonitor");

    private final String value;

    EventNotificationEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
