/*
 * Reset kinds an API caller may request: HARD maps to IMMEDIATE and SOFT to ON_IDLE.
 */
package io.mirora.emobility.ocpp.server.reset;

public enum CpoResetType {
    HARD,
    SOFT
}
