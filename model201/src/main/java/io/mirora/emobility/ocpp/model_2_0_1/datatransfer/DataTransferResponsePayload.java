package io.mirora.emobility.ocpp.model_2_0_1.datatransfer;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Payload para la respuesta de intercambio de datos.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class DataTransferResponsePayload<T> extends Payload {
  /**
   * Status indicating whether the receiver accepts the transferred data.
   */
  private DataTransferStatusEnumType status;
  /**
   * Optional. Data associated with the data transfer response.
   */
  private T data;
  /**
   * Optional. Detailed status information.
   */
  private StatusInfoType statusInfo;
}
