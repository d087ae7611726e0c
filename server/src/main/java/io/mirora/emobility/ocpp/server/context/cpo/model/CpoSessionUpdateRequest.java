/*
 * Mutable session update record with nullable fields, built via the Lombok builder or either
 * constructor; EVSE and reservation ids are wrapper types, so they may be null.
 */
package io.mirora.emobility.ocpp.server.context.cpo.model;

import static lombok.AccessLevel.PRIVATE;

import java.time.OffsetDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

@Data
@Builder
@FieldDefaults(level = PRIVATE)
@NoArgsConstructor
@AllArgsConstructor
public class CpoSessionUpdateRequest {
  String transactionId;
  String token;
  String ocppChargingStationId;
  Integer ocppEvseId;
  String eventType;
  MeterReading meterReading;
  /**
   * Marked deprecated; timestamp is this record's other OffsetDateTime field.
   */
  @Deprecated
  OffsetDateTime updatedAt;
  OffsetDateTime timestamp;
  Integer reservationId;
}
