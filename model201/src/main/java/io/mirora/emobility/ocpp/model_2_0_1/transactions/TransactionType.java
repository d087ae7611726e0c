/*
 * Lombok-generated data holder for one transaction's id, charging state, charging time, stop
 * reason and remote start id, with builder, accessors and equality.
 */
package io.mirora.emobility.ocpp.model_2_0_1.transactions;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * (optional) Contains transaction specific information.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TransactionType {
    private String transactionId;


    private ChargingStateEnumType chargingState;

    /**
     * Boxed Integer, so it stays null unless set, unlike a primitive defaulting to zero.
     */
    private Integer timeSpentCharging;

    private ReasonEnumType stoppedReason;

    private Integer remoteStartId;

}
