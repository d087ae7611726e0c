/*
 * The two availability states a CPO can request for a target.
 */
package io.mirora.emobility.ocpp.server.availability.station.cpo;

public enum CpoAvailabilityType {
    INOPERATIVE,
    OPERATIVE
}
