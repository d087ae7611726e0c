/*
 * Mutable Lombok holder for a charging profile: ids, enum settings, a validity window and its
 * schedule list.
 */
package io.mirora.emobility.ocpp.model_2_0_1.common;

import java.time.OffsetDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class ChargingProfileType {
    /**
     * id and stackLevel are primitives, so when unset they hold 0, never null.
     */
    private int id;

    private int stackLevel;

    private ChargingProfilePurposeEnumType chargingProfilePurpose;
    private ChargingProfileKindEnumType chargingProfileKind;
    private RecurrencyKindEnumType recurrencyKind;
    private OffsetDateTime validFrom;
    private OffsetDateTime validTo;
    private String transactionId;
    private List<ChargingScheduleType> chargingSchedule;
}
