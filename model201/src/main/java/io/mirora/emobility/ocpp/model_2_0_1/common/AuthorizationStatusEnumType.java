/*
 * Lists the ten outcomes of checking an id token; toString returns the mixed-case text with
 * acronyms kept as written, so CONCURRENT_TX gives ConcurrentTx and NOT_ALLOWED_TYPE_EVSE gives
 * NotAllowedTypeEVSE.
 */
package io.mirora.emobility.ocpp.model_2_0_1.common;

public enum AuthorizationStatusEnumType {
    ACCEPTED("Accepted"),
    BLOCKED("Blocked"),
    CONCURRENT_TX("ConcurrentTx"),
    EXPIRED("Expired"),
    INVALID("Invalid"),
    NO_CREDIT("NoCredit"),
    NOT_ALLOWED_TYPE_EVSE("NotAllowedTypeEVSE"),
    NOT_AT_THIS_LOCATION("NotAtThisLocation"),
    NOT_AT_THIS_TIME("NotAtThisTime"),
    UNKNOWN("Unknown");

    private final String value;

    AuthorizationStatusEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
