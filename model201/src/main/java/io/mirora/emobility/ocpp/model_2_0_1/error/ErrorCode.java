/*
 * Maps each RPC error code to its text form: toString returns the text, and fromString finds the
 * constant that matches a given text.
 */
package io.mirora.emobility.ocpp.model_2_0_1.error;

import java.util.Arrays;

/**
 * OCPP-J RPC framework error codes, carried at index 2 of a CALLERROR frame.
 */
public enum ErrorCode {
    FORMAT_VIOLATION("FormatViolation"),
    GENERIC_ERROR("GenericError"),
    INTERNAL_ERROR("InternalError"),
    MESSAGE_TYPE_NOT_SUPPORTED("MessageTypeNotSupported"),
    NOT_IMPLEMENTED("NotImplemented"),
    NOT_SUPPORTED("NotSupported"),
    OCCURRENCE_CONSTRAINT_VIOLATION("OccurrenceConstraintViolation"),
    PROPERTY_CONSTRAINT_VIOLATION("PropertyConstraintViolation"),
    PROTOCOL_ERROR("ProtocolError"),
    RPC_FRAMEWORK_ERROR("RpcFrameworkError"),
    SECURITY_ERROR("SecurityError"),
    TYPE_CONSTRAINT_VIOLATION("TypeConstraintViolation");

    private final String value;

    ErrorCode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * @throws IllegalArgumentException when the code is not an OCPP-J error code
     */
    public static ErrorCode fromString(String value) {
        // Scans the constants in order for an exact, case-sensitive match on the text rather than
        // the constant name, so FormatViolation gives FORMAT_VIOLATION, while FORMAT_VIOLATION or
        // formatviolation throws. A null value matches nothing, so it also throws, and the message
        // ends in null.
        return Arrays.stream(values())
                .filter(code -> code.value.equals(value))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Not supported error code: " + value));
    }
}
