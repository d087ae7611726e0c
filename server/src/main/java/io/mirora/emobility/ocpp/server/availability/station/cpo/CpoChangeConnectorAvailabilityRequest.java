/*
 * Request to change one connector's availability, addressed by both its EVSE id and its connector
 * id.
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
public class CpoChangeConnectorAvailabilityRequest {

    /**
     * Lombok makes the builder, the all-args constructor and the setters reject null here, but the
     * no-args constructor leaves it null.
     */
    @NonNull
    private CpoAvailabilityType availabilityType;
    @NonNull
    private Integer evseId;
    @NonNull
    private Integer connectorId;

}
