/*
 * Talks to one charging station through its OCPP client in three ways. It requests a
 * configuration-inventory base report and groups the returned rows into per-component key lists.
 * It reads six Enabled/Available variables and derives the station's feature profiles from them.
 * It writes the transaction sample interval with a single SetVariables request. The base report
 * path relies on state shared with other code in the futures context: a pending future is parked
 * there under a fresh request id before the request goes out. The feature lookup returns a future
 * bounded by the sync timeout, and the initial configuration is sent without waiting for any
 * reply.
 */
package io.mirora.emobility.ocpp.server.configuration;

import io.mirora.emobility.ocpp.model_2_0_1.RequestFactory;
import io.mirora.emobility.ocpp.model_2_0_1.common.AttributeEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.ComponentType;
import io.mirora.emobility.ocpp.model_2_0_1.common.VariableType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.DataEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.MutabilityEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.ReportBaseEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.ReportDataType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.VariableAttributeType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.GetVariableDataType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.GetVariablesResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariableDataType;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.configuration.cpo.CpoConfigurationComponent;
import io.mirora.emobility.ocpp.server.configuration.cpo.CpoConfigurationKey;
import io.mirora.emobility.ocpp.server.configuration.cpo.CpoConfigurationKeyAccessibility;
import io.mirora.emobility.ocpp.server.configuration.cpo.CpoConfigurationKeyType;
import io.mirora.emobility.ocpp.server.utils.FuturesContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public final class ConfigurationService {

  private static final Logger log = LoggerFactory.getLogger(ConfigurationService.class);

  /**
   * Milliseconds, because fetchChargingStationDetails passes it to orTimeout with
   * TimeUnit.MILLISECONDS; it has no effect on getConfiguration.
   */
  private final int syncTimeout;
  /**
   * Sent as decimal text, for example 60 becomes "60", as the TxUpdatedInterval value in
   * sendInitialConfiguration.
   */
  private final int sampleTxIntervalInSeconds;
  private final RequestFactory requestFactory;
  /**
   * Holds pending base report futures keyed by the request id that put hands out; whatever
   * completes them reaches the same instance through that id.
   */
  private final FuturesContext<Integer, List<ReportDataType>> baseReportResponsePayloadFuturesContext;

  public ConfigurationService(final RequestFactory requestFactory,
      FuturesContext<Integer, List<ReportDataType>> baseReportResponsePayloadFuturesContext,
      @Value("${io.mirora.emobility.ocpp.server.sync.timeout}") final int syncTimeout,
      @Value("${io.mirora.emobility.ocpp.server.tx-sample-interval-in-seconds}") final int sampleIntervalInSeconds
  ) {
    this.requestFactory = requestFactory;
    this.baseReportResponsePayloadFuturesContext = baseReportResponsePayloadFuturesContext;
    this.syncTimeout = syncTimeout;
    this.sampleTxIntervalInSeconds = sampleIntervalInSeconds;
  }

  /**
   * Blocks the calling thread until the base report future is completed elsewhere, fails on an
   * error reply or times out in the futures context; an interrupt or a failed future surfaces as
   * the declared exceptions.
   */
  public List<CpoConfigurationComponent> getConfiguration(final OcppChargingStationClient ocppChargingStationClient) throws ExecutionException, InterruptedException {
    log.info("Get configuration for {}, blocking operation...", ocppChargingStationClient.getChargingStationId());
    // The wait finishes before any mapping starts, so an exceptional completion is rethrown as
    // ExecutionException and no partial list is built.
    final var response = this.triggerGettingConfiguration(ocppChargingStationClient).get();
    return this.extractConfigurationKeys(response);
  }

  /**
   * The returned future is completed here only with an error reply. It is registered in the
   * futures context under requestId, and it receives its report list through that id.
   */
  private CompletableFuture<List<ReportDataType>> triggerGettingConfiguration(final OcppChargingStationClient ocppChargingStationClient) {
    log.info("Get configuration for {}", ocppChargingStationClient.getChargingStationId());

    final var future = new CompletableFuture<List<ReportDataType>>();
    // Registration has to come first, because put is what yields the id the request carries.
    final var requestId = this.baseReportResponsePayloadFuturesContext.put(future);

    log.info("[{}] Get configuration, request id: {}", ocppChargingStationClient.getChargingStationId(), requestId);

    // The CONFIGURATION_INVENTORY base asks the station to report its configuration variables
    // rather than its full inventory.
    final var getBaseReportRequest = this.requestFactory.getBaseReportRequest(requestId, ReportBaseEnumType.CONFIGURATION_INVENTORY);

    // The success callback only logs. An error reply fails the returned future.
    ocppChargingStationClient.send(getBaseReportRequest,
        responsePayload -> log.info("Received GetBaseReportResponsePayload: {}", responsePayload),
        errorPayload -> {
          log.error("Encountered an error while getting configuration for {}", ocppChargingStationClient.getChargingStationId());
          future.completeExceptionally(new RuntimeException("Unable to get charging station " + ocppChargingStationClient.getChargingStationId() + " configuration"));
        });

    return future;
  }

  /**
   * The switch has no default, so every DataEnumType constant must stay listed here; a null
   * dataType throws NullPointerException. Decimal values are reported as INTEGER, and DATE_TIME is
   * reported as STRING.
   */
  private CpoConfigurationKeyType map(DataEnumType dataType) {
    return switch (dataType) {
      case STRING, DATE_TIME -> CpoConfigurationKeyType.STRING;
      case DECIMAL, INTEGER -> CpoConfigurationKeyType.INTEGER;
      case OPTION_LIST, MEMBER_LIST, SEQUENCE_LIST -> CpoConfigurationKeyType.CSL;
      case BOOLEAN -> CpoConfigurationKeyType.BOOLEAN;
    };
  }

  /**
   * A report that omits mutability is treated exactly like an explicit READ_WRITE.
   */
  private CpoConfigurationKeyAccessibility map(MutabilityEnumType mutability) {
    if (mutability == null) {
      return CpoConfigurationKeyAccessibility.READ_WRITE;
    }
    return switch (mutability) {
      case READ_ONLY -> CpoConfigurationKeyAccessibility.READ;
      case READ_WRITE -> CpoConfigurationKeyAccessibility.READ_WRITE;
      case WRITE_ONLY -> CpoConfigurationKeyAccessibility.WRITE;
    };
  }

  /**
   * Joins the name and the instance with a dot, skipping null or empty parts. Name "Power" with
   * instance "L1" gives "Power.L1", and with no instance gives "Power". This keeps two instances
   * of one variable distinct inside a component.
   */
  private String generateUniqueVariableName(ReportDataType ocppVariable) {
    return Stream.of(ocppVariable.getVariable().getName(), ocppVariable.getVariable().getInstance())
        .filter(StringUtils::isNotEmpty)
        .collect(Collectors.joining("."));
  }

  /**
   * Groups rows by component name only, so rows for the same component name on different EVSEs or
   * component instances land in one list. Rows without an Actual or untyped attribute are dropped.
   * Keys keep report order within a component, but the order of components follows HashMap
   * iteration and is unspecified. An empty report gives an empty list.
   */
  private List<CpoConfigurationComponent> extractConfigurationKeys(final List<ReportDataType> dataReports) {
    final var components = new HashMap<String, List<CpoConfigurationKey>>();

    dataReports.stream().filter(dataReport -> this.extractActualVariable(dataReport).isPresent()).forEach(
        dataReport -> {
          // On the first row for a component a new list is created; the put below stores it, and
          // later rows extend the same list.
          final var variables = components.getOrDefault(dataReport.getComponent().getName(), new ArrayList<>());
          // The filter above guarantees a value here; extractActualVariable therefore runs twice
          // for each kept row.
          final var variableAttributeType = this.extractActualVariable(dataReport).get();
          variables.add(CpoConfigurationKey.builder()
              .name(this.generateUniqueVariableName(dataReport))
              .accessibility(this.map(variableAttributeType.getMutability()))
              .description(this.extractDescription(dataReport))
              .required(this.extractRequired(dataReport))
              .value(variableAttributeType.getValue())
              .unit(dataReport.getVariableCharacteristics() != null ? dataReport.getVariableCharacteristics().getUnit() : null)
              .type(dataReport.getVariableCharacteristics() != null ? this.map(dataReport.getVariableCharacteristics().getDataType()) : null)
              .build());
          components.put(dataReport.getComponent().getName(), variables);
        }
    );

    final var componentsToBeReturned = new ArrayList<CpoConfigurationComponent>();

    components.forEach((key, value) -> componentsToBeReturned.add(CpoConfigurationComponent.builder().component(key).keys(value).build()));

    return componentsToBeReturned;
  }

  /**
   * The lookup uses the bare variable name, not the dotted instance name. A pair unknown to
   * StandardConfigurationKey gives an empty description.
   */
  private String extractDescription(ReportDataType dataReport) {
    return StandardConfigurationKey.findBy(dataReport.getComponent().getName(), dataReport.getVariable().getName())
        .map(StandardConfigurationKey::getDescription)
        .orElse("");
  }

  /**
   * Keys missing from StandardConfigurationKey count as not required.
   */
  private boolean extractRequired(ReportDataType dataReport) {
    return StandardConfigurationKey.findBy(dataReport.getComponent().getName(), dataReport.getVariable().getName())
        .map(StandardConfigurationKey::isRequired)
        .orElse(false);
  }

  /**
   * An attribute with no type counts as Actual. When several attributes qualify, the first in list
   * order wins.
   */
  private Optional<VariableAttributeType> extractActualVariable(ReportDataType reportDataType) {
    return reportDataType.getVariableAttribute().stream()
        .filter(attr -> attr.getType() == null || attr.getType().equals(AttributeEnumType.ACTUAL))
        .findFirst();
  }

  public CompletableFuture<ChargingStationDetails> fetchChargingStationDetails(OcppChargingStationClient ocppClient) {
    log.info("Fetch charging station {} details", ocppClient.getChargingStationId());

    // orTimeout returns this same future, which the callbacks below complete. With no reply within
    // syncTimeout milliseconds it completes exceptionally with a TimeoutException.
    CompletableFuture<ChargingStationDetails> future = new CompletableFuture<ChargingStationDetails>().orTimeout(syncTimeout, TimeUnit.MILLISECONDS);

    // Both the Available and the Enabled variable are requested for each of the three optional
    // features tested below, all with the Actual attribute.
    var configurationRequest = requestFactory.getVariablesRequest(List.of(
        variable(StandardConfigurationKey.LOCAL_AUTH_LIST_ENABLED),
        variable(StandardConfigurationKey.LOCAL_AUTH_LIST_AVAILABLE),
        variable(StandardConfigurationKey.SMART_CHARGING_ENABLED),
        variable(StandardConfigurationKey.SMART_CHARGING_AVAILABLE),
        variable(StandardConfigurationKey.RESERVATION_ENABLED),
        variable(StandardConfigurationKey.RESERVATION_AVAILABLE)
    ));

    ocppClient.send(configurationRequest, responsePayload -> {
      log.info("Received configuration from charging station: {}, payload: {}", ocppClient.getChargingStationId(), responsePayload);
      var payload = (GetVariablesResponsePayload) responsePayload;

      // These three profiles are added for every station that replies, whatever the variable
      // values.
      var featureProfiles = new ArrayList<OcppFeatureProfile>();
      featureProfiles.add(OcppFeatureProfile.CORE);
      featureProfiles.add(OcppFeatureProfile.REMOTE_TRIGGER);
      featureProfiles.add(OcppFeatureProfile.FIRMWARE_MANAGEMENT);

      // An optional profile is added only when both its Available and its Enabled variables read
      // true. For example, SmartCharging Available "true" with Enabled "false" adds no
      // SMART_CHARGING.
      if (hasVariableTrueValue(payload, StandardConfigurationKey.LOCAL_AUTH_LIST_AVAILABLE) && hasVariableTrueValue(payload, StandardConfigurationKey.LOCAL_AUTH_LIST_ENABLED)) {
        featureProfiles.add(OcppFeatureProfile.LOCAL_AUTH_LIST_MANAGEMENT);
      }

      if (hasVariableTrueValue(payload, StandardConfigurationKey.SMART_CHARGING_AVAILABLE) && hasVariableTrueValue(payload, StandardConfigurationKey.SMART_CHARGING_ENABLED)) {
        featureProfiles.add(OcppFeatureProfile.SMART_CHARGING);
      }

      if (hasVariableTrueValue(payload, StandardConfigurationKey.RESERVATION_AVAILABLE) && hasVariableTrueValue(payload, StandardConfigurationKey.RESERVATION_ENABLED)) {
        featureProfiles.add(OcppFeatureProfile.RESERVATION);
      }

      future.complete(ChargingStationDetails.builder()
          .featureProfiles(featureProfiles)
          .build());
    }, responsePayload -> future.completeExceptionally(
        new RuntimeException("Unable to get charging station " + ocppClient.getChargingStationId() + " details")
    ));

    return future;
  }

  /**
   * Matches on component name and variable name and uses the first hit. Boolean.valueOf accepts
   * only "true" in any letter case, so "TRUE" yields true, while "1", a null value or a missing
   * result all yield false.
   */
  private boolean hasVariableTrueValue(GetVariablesResponsePayload payload, StandardConfigurationKey key) {
    return payload.getGetVariableResult().stream()
        .filter(variable -> variable.getComponent().getName().equals(key.getComponent().getValue()) && variable.getVariable().getName().equals(key.getOcppKey()))
        .findFirst()
        .map((variable) -> Boolean.valueOf(variable.getAttributeValue()))
        .orElse(false);
  }

  /**
   * Addresses the variable by the component's value string and the OCPP key; no EVSE or instance
   * is set.
   */
  private GetVariableDataType variable(StandardConfigurationKey key) {
    return GetVariableDataType.builder()
        .component(ComponentType.builder().name(key.getComponent().getValue()).build())
        .variable(VariableType.builder().name(key.getOcppKey()).build())
        .attributeType(AttributeEnumType.ACTUAL)
        .build();
  }

  /**
   * Uses the send overload without callbacks, so nothing here observes whether the station
   * accepted the value.
   */
  public void sendInitialConfiguration(OcppChargingStationClient ocppClient) {
    log.info("Set charging station {} to send meter values every {} seconds - required by load management.", ocppClient.getChargingStationId(), sampleTxIntervalInSeconds);

    ocppClient.send(requestFactory.setVariablesRequest(
        Collections.singletonList(
            variable(StandardConfigurationKey.SAMPLED_DATA_TX_UPDATED_INTERVAL, String.valueOf(sampleTxIntervalInSeconds))
        )));
  }

  /**
   * Same addressing as the GetVariables variant, plus the value to write into the Actual
   * attribute.
   */
  private SetVariableDataType variable(StandardConfigurationKey key, String value) {
    return SetVariableDataType.builder()
        .variable(VariableType.builder().name(key.getOcppKey()).build())
        .component(ComponentType.builder().name(key.getComponent().getValue()).build())
        .attributeType(AttributeEnumType.ACTUAL)
        .attributeValue(value)
        .build();
  }
}
