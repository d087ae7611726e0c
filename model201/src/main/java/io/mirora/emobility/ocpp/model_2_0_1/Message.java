package io.mirora.emobility.ocpp.model_2_0_1;

import java.util.ArrayList;

/**
 * OCPP message class
 */
public class Message  extends ArrayList<Object> {

    /**
     * These are positions in the wire array. Subclasses append their own elements after them.
     */
    protected static final int MESSAGE_TYPE_INDEX = 0;

    protected static final int MESSAGE_ID_INDEX = 1;

    protected Message(final MessageType messageType, final String messageId) {
        add(messageType.getValue());
        add(messageId);
    }

    /**
     * Gets message type from an OCPP message
     * @return Message type
     */
    public MessageType messageType() {
        // The cast expects an Integer at index 0, and any other number type throws
        // ClassCastException.
        return MessageType.fromInt((Integer) get(MESSAGE_TYPE_INDEX));
    }

    /**
     * Gets message id from an OCPP message
     * @return Message id
     */
    public String messageId() {
        return (String) get(MESSAGE_ID_INDEX);
    }

    @Override
    public String toString() {
        return "OCPP message: Message type: " + get(MESSAGE_TYPE_INDEX) + ", Message id: " + messageId();
    }

    /**
     * Builds an empty list, so the accessors throw until elements are added.
     */
    public Message() {

    }
}
