package io.mirora.emobility.ocpp.model_2_0_1.datatransfer;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Payload para la solicitud de intercambio de datos.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class DataTransferRequestPayload<T> extends Payload {
  /**
   * Optional. Message id string to distinguish between different types of messages.
   */
  private String messageId;
  /**
   * Optional. Data associated with the transfer.
   */
  private T data;
  /**
   * Vendor identification.
   */
  private String vendorId;
}
