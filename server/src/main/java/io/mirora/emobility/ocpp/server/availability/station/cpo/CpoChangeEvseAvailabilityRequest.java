/*
 * Request to change availability for a whole EVSE, addressed only by its id, with no connector
 * named.
 */
package io.mirora.emobility.ocpp.server.availability.station.cpo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CpoChangeEvseAvailabilityRequest {

    @NonNull
    private CpoAvailabilityType availabilityType;
    /**
     * Null is rejected by the builder, the setter and the all-args constructor.
     */
    @NonNull
    private Integer evseId;

}
