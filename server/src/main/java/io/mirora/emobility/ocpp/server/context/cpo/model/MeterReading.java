package io.mirora.emobility.ocpp.server.context.cpo.model;

import static lombok.AccessLevel.PRIVATE;

import io.mirora.emobility.ocpp.model_2_0_1.common.MeterValueType;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * The meter values of a MeterValues or TransactionEvent payload, as sent to the CPO backend.
 */
@Data
@Builder
@FieldDefaults(level = PRIVATE)
@NoArgsConstructor
@AllArgsConstructor
public class MeterReading {
  List<MeterValueType> meterValues;
}
