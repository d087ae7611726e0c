/*
 * Meter reading record tied to a charging station and EVSE.
 */
package io.mirora.emobility.ocpp.server.context.cpo.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CreateMeterReadingRequest {
  private String ocppChargingStationId;
  private MeterReading meterReading;
  /**
   * Primitive int, so it reads 0 when unset rather than null.
   */
  private int ocppEvseId;
}
