/*
 * Names the OCPP feature profiles and pairs each with its display string, which toString returns.
 * fromString reverses that pairing by exact, case-sensitive match and throws
 * IllegalArgumentException for any other text, including null.
 */
package io.mirora.emobility.ocpp.server.configuration;

import java.util.Arrays;

public enum OcppFeatureProfile {

  CORE("Core"),
  FIRMWARE_MANAGEMENT("FirmwareManagement"),
  LOCAL_AUTH_LIST_MANAGEMENT("LocalAuthListManagement"),
  RESERVATION("Reservation"),
  SMART_CHARGING("SmartCharging"),
  REMOTE_TRIGGER("RemoteTrigger");

  private final String value;

  OcppFeatureProfile(final String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return this.value;
  }

  public static OcppFeatureProfile fromString(final String value) {
    return Arrays.stream(OcppFeatureProfile.values())
        .filter(val -> val.value.equals(value))
        .findFirst()
        .orElseThrow(() -> new IllegalArgumentException("Unable to create OcppFeatureProfile from value: " + value));
  }

}
