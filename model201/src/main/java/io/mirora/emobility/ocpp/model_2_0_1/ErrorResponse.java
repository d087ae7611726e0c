/*
 * Builds a CALLERROR list: type and id come from Message, then error code, description and details
 * are appended at indices 2, 3 and 4 in that order. The no-argument constructor leaves the list
 * empty, so messageId then throws IndexOutOfBoundsException.
 */
package io.mirora.emobility.ocpp.model_2_0_1;

import io.mirora.emobility.ocpp.model_2_0_1.error.ErrorCode;

import java.util.Map;

/**
 * Error response message
 */
public class ErrorResponse extends Message {

    public ErrorResponse(final String messageId, final ErrorCode errorCode, final String errorDescription, final Map<String, String> errorDetails) {
        super(MessageType.CALLERROR, messageId);
        add(errorCode);
        add(errorDescription);
        add(errorDetails);
    }

    public ErrorResponse(){
    }

    @Override
    public String messageId() {
        return (String) get(MESSAGE_ID_INDEX);
    }

    @Override
    public String toString() {
        return "OCPP Error Response: Message id: " + messageId();
    }
}
