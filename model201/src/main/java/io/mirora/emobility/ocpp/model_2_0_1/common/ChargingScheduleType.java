/*
 * Mutable Lombok holder for one charging schedule: numeric id, optional start time and optional
 * duration.
 */
package io.mirora.emobility.ocpp.model_2_0_1.common;

import java.time.OffsetDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class ChargingScheduleType {

    private int id;

    private OffsetDateTime startSchedule;

    private Integer duration;

}
