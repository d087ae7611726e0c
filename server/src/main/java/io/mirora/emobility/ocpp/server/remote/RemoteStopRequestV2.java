/*
 * Lombok data holder carrying only a transaction id, with no charging station id beside it.
 */
package io.mirora.emobility.ocpp.server.remote;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class RemoteStopRequestV2 {
    private String transactionId;
}
