/*
 * Request to change availability of the entire station: it carries only the availability type,
 * with no EVSE or connector id.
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
public class CpoChangeStationAvailabilityRequest {

    @NonNull
    private CpoAvailabilityType availabilityType;

}
