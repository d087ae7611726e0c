/*
 * Maps each OCPP configuration component to its wire name. toString returns that wire name, and
 * fromValue turns a wire name back into a constant.
 */
package io.mirora.emobility.ocpp.server.configuration;

import java.util.Arrays;
import java.util.Optional;

public enum ConfigurationComponent {
  ALIGNED_DATA_CONTROLLER("AlignedDataCtrlr"),
  AUTH_CACHE_CONTROLLER("AuthCacheCtrlr"),
  AUTH_CONTROLLER("AuthCtrlr"),
  CHADEMO_CONTROLLER("CHAdeMOCtrlr"),
  CLOCK_CONTROLLER("ClockCtrlr"),
  CUSTOMIZATION_CONTROLLER("CustomizationCtrlr"),
  DEVICE_DATA_CONTROLLER("DeviceDataCtrlr"),
  DISPLAY_MESSAGE_CONTROLLER("DisplayMessageCtrlr"),
  ISO_15118_CONTROLLER("ISO15118Ctrlr"),
  LOCAL_AUTH_CONTROLLER("LocalAuthListCtrlr"),
  MONITORING_CONTROLLER("MonitoringCtrlr"),
  OCPP_COMMUNICATION_CONTROLLER("OCPPCommCtrlr"),
  RESERVATION_CONTROLLER("ReservationCtrlr"),
  SAMPLED_DATA_CONTROLLER("SampledDataCtrlr"),
  SECURITY_CONTROLLER("SecurityCtrlr"),
  SMART_CHARGING_CONTROLLER("SmartChargingCtrlr"),
  TARIFF_COST_CONTROLLER("TariffCostCtrlr"),
  TX_CONTROLLER("TxCtrlr"),
  /**
   * Matches only the exact wire name "custom".
   */
  CUSTOM("custom");

  private final String value;

  ConfigurationComponent(final String value) {
    this.value = value;
  }

  /**
   * Logging and string concatenation show the wire name, for example "OCPPCommCtrlr", while
   * valueOf still expects constant names such as OCPP_COMMUNICATION_CONTROLLER.
   */
  @Override
  public String toString() {
    return value;
  }

  /**
   * Linear, case-sensitive match on the wire name: "TxCtrlr" gives TX_CONTROLLER, while "txctrlr",
   * an unknown name or null gives an empty Optional.
   */
  public static Optional<ConfigurationComponent> fromValue(String value) {
    return Arrays.stream(ConfigurationComponent.values())
        .filter(component -> component.value.equals(value))
        .findFirst();
  }

  public String getValue() {
    return value;
  }
}
