package io.mirora.emobility.ocpp.model_2_0_1;

import java.util.Arrays;

/**
 * OCPP-J message type, the number at index 0 of every frame.
 */
public enum MessageType {
    CALL(2),
    CALLRESULT(3),
    CALLERROR(4);

    private final Integer value;

    MessageType(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * @throws IllegalArgumentException when the number is not an OCPP-J message type
     */
    public static MessageType fromInt(Integer value) {
        return Arrays.stream(values())
                .filter(type -> type.value.equals(value))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Not supported message type: " + value));
    }
}
