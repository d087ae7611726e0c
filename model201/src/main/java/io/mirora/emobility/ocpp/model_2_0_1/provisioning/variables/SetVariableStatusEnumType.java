/*
 * Lists six per-variable outcomes of setting variables, which are the five get statuses plus
 * REBOOT_REQUIRED; toString gives text such as RebootRequired.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables;

public enum SetVariableStatusEnumType {
    ACCEPTED("Accepted"),
    REJECTED("Rejected"),
    UNKNOWN_COMPONENT("UnknownComponent"),
    UNKNOWN_VARIABLE("UnknownVariable"),
    NOT_SUPPORTED_ATTRIBUTE_TYPE("NotSupportedAttributeType"),
    REBOOT_REQUIRED("RebootRequired");

    private final String value;

    SetVariableStatusEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
