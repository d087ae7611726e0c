/*
 * Answers to a trigger request, written as their toString value, e.g. NOT_IMPLEMENTED as
 * "NotImplemented", the form the round-trip test checks.
 */
package io.mirora.emobility.ocpp.model_2_0_1.triggerMessage;

public enum TriggerMessageStatusEnumType {
    ACCEPTED("Accepted"),
    REJECTED("Rejected"),
    NOT_IMPLEMENTED("NotImplemented");

    private final String value;

    TriggerMessageStatusEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
