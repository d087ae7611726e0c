package io.mirora.emobility.ocpp.model_2_0_1.diagnostics;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.OffsetDateTime;
import java.util.List;

/**
 * Contiene los eventos notificados por el Charging Station.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class NotifyEventRequestPayload extends Payload {
  /**
   * Timestamp of moment the message was generated at the charging station.
   */
  private OffsetDateTime generatedAt;
  /**
   * “to be continued” indicator. Indicates whether another part of the event
   * data follows in an upcoming NotifyEventRequest message.
   */
  private Boolean tbc;
  /**
   * Sequence number of this message.
   */
  private Integer seqNo;
  /**
   * Event data elements carried by this message.
   */
  private List<EventDataType> eventData;
}
