/*
 * Catalogs known configuration variables, each pairing an OCPP variable name with the controller
 * component that owns it, a required flag and a description text. Many entries share the names
 * Enabled or Available, so a variable name alone is ambiguous and every lookup combines component
 * and name. ConfigurationService uses findBy to fill in descriptions and required flags for
 * reported keys, and uses the component and name of single entries to address GetVariables and
 * SetVariables requests.
 */
package io.mirora.emobility.ocpp.server.configuration;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public enum StandardConfigurationKey {
  ACTIVE_NETWORK_PROFILE(
      "ActiveNetworkProfile",
      ConfigurationComponent.OCPP_COMMUNICATION_CONTROLLER,
      Constants.OPTIONAL,
      """
        Indicates the configuration profile the station uses at that moment to connect to the network.
        This configuration variable only has to be implemented when NetworkConnectionProfile is implemented.
        """
  ),
  TIME_SOURCE(
      "TimeSource",
      ConfigurationComponent.CLOCK_CONTROLLER,
      Constants.REQUIRED,
      "List of all implemented time sources. Possible values: Heartbeat, NTP, GPS, RealTimeClock, MobileNetwork, RadioTimeTransmitter."
  ),
  SECURITY_PROFILE(
      "SecurityProfile",
      ConfigurationComponent.SECURITY_CONTROLLER,
      Constants.REQUIRED,
      "This configuration variable is used to report the security profile used by the Charging Station."
  ),
  HEARTBEAT_INTERVAL(
      "HeartbeatInterval",
      ConfigurationComponent.OCPP_COMMUNICATION_CONTROLLER,
      Constants.OPTIONAL,
      "Interval of inactivity (no OCPP exchanges) with CSMS after which the Charging Station should send HeartbeatRequest."
  ),
  /**
   * The same "Enabled" name appears under nine components; only the component tells these entries
   * apart.
   */
  AUTH_CACHE_ENABLED(
      Constants.ENABLED,
      ConfigurationComponent.AUTH_CACHE_CONTROLLER,
      Constants.OPTIONAL,
      "If this variable exists and reports a value of true, Authorization Cache is enabled."
  ),
  AUTH_CACHE_AVAILABLE(
      Constants.AVAILABLE,
      ConfigurationComponent.AUTH_CACHE_CONTROLLER,
      Constants.OPTIONAL,
      "If this variable exists and reports a value of true, Authorization Cache is supported, but not necessarily enabled."
  ),
  LOCAL_AUTH_LIST_ENABLED(
      Constants.ENABLED,
      ConfigurationComponent.LOCAL_AUTH_CONTROLLER,
      Constants.OPTIONAL,
      "If this variable exists and reports a value of true, Local Authorization List is enabled."
  ),
  LOCAL_AUTH_LIST_AVAILABLE(
      Constants.AVAILABLE,
      ConfigurationComponent.LOCAL_AUTH_CONTROLLER,
      Constants.OPTIONAL,
      """
          Amount of IdTokens currently in the Local Authorization List.
          The maxLimit of this variable SHALL be provided to report the maximum number
          of IdTokens that can be stored in the Local Authorization List.
          """
  ),
  SAMPLED_DATA_ENABLED(
      Constants.ENABLED,
      ConfigurationComponent.SAMPLED_DATA_CONTROLLER,
      Constants.OPTIONAL,
      "If this variable reports a value of true, Sampled Data is enabled."
  ),
  SAMPLED_DATA_AVAILABLE(
      Constants.AVAILABLE,
      ConfigurationComponent.SAMPLED_DATA_CONTROLLER,
      Constants.OPTIONAL,
      "If this variable reports a value of true, Sampled Data is supported."
  ),
  /**
   * Marked required, and it is the entry ConfigurationService writes when it sets the sampling
   * interval.
   */
  SAMPLED_DATA_TX_UPDATED_INTERVAL(
      "TxUpdatedInterval",
      ConfigurationComponent.SAMPLED_DATA_CONTROLLER,
      Constants.REQUIRED,
      """
          Interval between sampling of metering (or other) data, intended to be transmitted via TransactionEventRequest (eventType = Updated) messages.
          For transaction data (evseId>0), samples are acquired and transmitted periodically at this interval from the start of the charging transaction.
          A value of "0" (numeric zero), by convention, is to be interpreted to mean that no sampled data should be transmitted during the transaction.
          """
  ),
  RESERVATION_ENABLED(
      Constants.ENABLED,
      ConfigurationComponent.RESERVATION_CONTROLLER,
      Constants.OPTIONAL,
      "Whether Reservation is enabled."
  ),
  RESERVATION_AVAILABLE(
      Constants.AVAILABLE,
      ConfigurationComponent.RESERVATION_CONTROLLER,
      Constants.OPTIONAL,
      "Whether Reservation is supported."
  ),
  SMART_CHARGING_ENABLED(
      Constants.ENABLED,
      ConfigurationComponent.SMART_CHARGING_CONTROLLER,
      Constants.OPTIONAL,
      "Whether Smart Charging is enabled."
  ),
  SMART_CHARGING_AVAILABLE(
      Constants.AVAILABLE,
      ConfigurationComponent.SMART_CHARGING_CONTROLLER,
      Constants.OPTIONAL,
      "Whether Smart Charging is supported."
  ),
  TARIFF_ENABLED(
      Constants.ENABLED,
      ConfigurationComponent.TARIFF_COST_CONTROLLER,
      Constants.OPTIONAL,
      "Whether Tariff is enabled."
  ),
  TARIFF_AVAILABLE(
      Constants.AVAILABLE,
      ConfigurationComponent.TARIFF_COST_CONTROLLER,
      Constants.OPTIONAL,
      "Whether Tariff is supported."
  ),
  /**
   * Shares its component with TARIFF_ENABLED and uses the same name, so findBy cannot tell the two
   * apart (see findBy).
   */
  COST_ENABLED(
      Constants.ENABLED,
      ConfigurationComponent.TARIFF_COST_CONTROLLER,
      Constants.OPTIONAL,
      "Whether Cost is enabled."
  ),
  COST_AVAILABLE(
      Constants.AVAILABLE,
      ConfigurationComponent.TARIFF_COST_CONTROLLER,
      Constants.OPTIONAL,
      "Whether Cost is supported."
  ),
  MONITORING_ENABLED(
      Constants.ENABLED,
      ConfigurationComponent.MONITORING_CONTROLLER,
      Constants.OPTIONAL,
      "Whether Monitoring is enabled."
  ),
  MONITORING_AVAILABLE(
      Constants.AVAILABLE,
      ConfigurationComponent.MONITORING_CONTROLLER,
      Constants.OPTIONAL,
      "Whether Monitoring is supported."
  ),
  DISPLAY_MESSAGE_ENABLED(
      Constants.ENABLED,
      ConfigurationComponent.DISPLAY_MESSAGE_CONTROLLER,
      Constants.OPTIONAL,
      "Whether Display Message is enabled."
  ),
  DISPLAY_MESSAGE_AVAILABLE(
      Constants.AVAILABLE,
      ConfigurationComponent.DISPLAY_MESSAGE_CONTROLLER,
      Constants.OPTIONAL,
      "Whether Display Message is supported."
  );

  /**
   * Literals shared by the constructor arguments above, so the repeated names and flags are
   * spelled once.
   */
  private static class Constants {
    private static final boolean REQUIRED = true;
    private static final boolean OPTIONAL = false;

    private static final String ENABLED = "Enabled";
    private static final String AVAILABLE = "Available";
  }

  /**
   * Reported as the required flag of matching keys; entries using Constants.REQUIRED give true.
   */
  private final boolean required;
  /**
   * Part of the lookup identity together with ocppKey; its value string is what goes into request
   * component names.
   */
  private final ConfigurationComponent component;
  private final String ocppKey;
  /**
   * Free text returned by findBy callers as a key description; text blocks keep their line breaks.
   */
  private final String description;

  StandardConfigurationKey(final String ocppKey, ConfigurationComponent component, final boolean required, final String description) {
    this.ocppKey = ocppKey;
    this.component = component;
    this.required = required;
    this.description = description;
  }

  /**
   * Returns the entries of one component in declaration order. For example, CLOCK_CONTROLLER gives
   * only TIME_SOURCE.
   */
  static List<StandardConfigurationKey> componentKeys(final ConfigurationComponent component) {
    return Arrays.stream(StandardConfigurationKey.values())
        .filter(key -> key.component.equals(component))
        .toList();
  }

  /**
   * Keeps duplicates and declaration order, so the list has one name per constant, 23 in all, with
   * "Enabled" and "Available" nine times each.
   */
  static List<String> ocppKeyNames() {
    return Arrays.stream(StandardConfigurationKey.values())
        .map(StandardConfigurationKey::getOcppKey)
        .toList();
  }

  /**
   * An unknown component name returns empty before any scan. Otherwise the first entry in
   * declaration order with that component and an exactly equal, case-sensitive name wins. With
   * TARIFF_COST_CONTROLLER and "Enabled" this is TARIFF_ENABLED, never COST_ENABLED.
   */
  public static Optional<StandardConfigurationKey> findBy(String componentName, String ocppKey) {
    var configurationComponent = ConfigurationComponent.fromValue(componentName);
    return configurationComponent.flatMap(value -> Arrays.stream(StandardConfigurationKey.values())
        .filter(currentComponent -> currentComponent.getComponent().equals(value)
            && currentComponent.getOcppKey().equals(ocppKey))
        .findFirst());
  }

  public boolean isRequired() {
    return required;
  }

  public ConfigurationComponent getComponent() {
    return component;
  }

  public String getOcppKey() {
    return ocppKey;
  }

  public String getDescription() {
    return description;
  }
}
