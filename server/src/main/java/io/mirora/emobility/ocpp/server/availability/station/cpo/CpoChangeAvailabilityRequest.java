package io.mirora.emobility.ocpp.server.availability.station.cpo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

/**
 * Request for changing the status of the charging station, EVSE or connector.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CpoChangeAvailabilityRequest {

    @NonNull
    private CpoAvailabilityType availabilityType;
    /**
     * Primitive ids default to 0 when not set.
     */
    private int evseId;
    private int connectorId;
}
