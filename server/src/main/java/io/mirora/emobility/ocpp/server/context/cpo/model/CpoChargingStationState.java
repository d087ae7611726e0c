/*
 * Connectivity state of a charging station reported to the backend.
 */
package io.mirora.emobility.ocpp.server.context.cpo.model;

public enum CpoChargingStationState {
  ONLINE,
  OFFLINE,
}
