/*
 * Lists five per-variable outcomes of a get-variables reply; toString gives the text form, so
 * NOT_SUPPORTED_ATTRIBUTE_TYPE gives NotSupportedAttributeType.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables;

public enum GetVariableStatusEnumType {
    ACCEPTED("Accepted"),
    REJECTED("Rejected"),
    UNKNOWN_COMPONENT("UnknownComponent"),
    UNKNOWN_VARIABLE("UnknownVariable"),
    NOT_SUPPORTED_ATTRIBUTE_TYPE("NotSupportedAttributeType");

    private final String value;

    GetVariableStatusEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
