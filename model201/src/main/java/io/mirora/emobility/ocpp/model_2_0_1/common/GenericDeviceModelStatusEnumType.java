/*
 * Lists the four device-model statuses, which the base-report reply uses; toString gives text such
 * as EmptyResultSet for EMPTY_RESULT_SET.
 */
package io.mirora.emobility.ocpp.model_2_0_1.common;

public enum GenericDeviceModelStatusEnumType {
    ACCEPTED("Accepted"),
    REJECTED("Rejected"),
    NOT_SUPPORTED("NotSupported"),
    EMPTY_RESULT_SET("EmptyResultSet");

    private final String value;

    GenericDeviceModelStatusEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
