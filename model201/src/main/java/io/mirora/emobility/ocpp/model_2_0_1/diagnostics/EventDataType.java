package io.mirora.emobility.ocpp.model_2_0_1.diagnostics;

import io.mirora.emobility.ocpp.model_2_0_1.common.ComponentType;
import io.mirora.emobility.ocpp.model_2_0_1.common.VariableType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.OffsetDateTime;

/**
 * Contiene todos los datos del evento de monitoreo de variable.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class EventDataType {
  /**
   * Identifies the event.
   */
  private Integer eventId;
  /**
   * Time stamp of the event.
   */
  private OffsetDateTime timestamp;
  /**
   * Type of monitor that triggered this event, e.g. exceeding a threshold value.
   */
  private EventTriggerEnumType trigger;
  /**
   * Refers to the id of an event that is considered to be the cause for this
   * event.
   */
  private Integer cause;
  /**
   * Actual value (_attributeType_ Actual) of the variable.
   */
  private String actualValue;
  /**
   * Technical (error) code as reported by component.
   */
  private String techCode;
  /**
   * Technical detail information as reported by component.
   */
  private String techInfo;
  /**
   * Flag indicating whether this event has been cleared. True indicates this
   * event has been cleared.
   */
  private Boolean cleared;
  /**
   * Transaction id of the event.
   */
  private String transactionId;
  /**
   * Identifies the VariableMonitoring which triggered the event.
   */
  private Integer variableMonitoringId;
  /**
   * Specifies the type of notification that the Charging Station has to send for
   * this event.
   */
  private EventNotificationEnumType eventNotificationType;
  /**
   * Component for which the event is reported.
   */
  private ComponentType component;
  /**
   * Variable for which the event is reported.
   */
  private VariableType variable;
}
