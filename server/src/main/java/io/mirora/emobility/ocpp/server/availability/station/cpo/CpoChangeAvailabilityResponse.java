/*
 * Lombok bean holding one status, with getters, setters, equals, hashCode, and both a no-argument
 * and an all-arguments constructor.
 */
package io.mirora.emobility.ocpp.server.availability.station.cpo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CpoChangeAvailabilityResponse {
    private CpoChangeAvailabilityStatus status;
}
