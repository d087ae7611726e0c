/*
 * Lays out a CALLRESULT with type at 0 and id at 1. PAYLOAD_INDEX is 2 because, unlike a CALL, no
 * action slot comes before the payload.
 */
package io.mirora.emobility.ocpp.model_2_0_1;

public class Response extends Message {

    public static final int PAYLOAD_INDEX = 2;

    protected Response(final String messageId) {
        super(MessageType.CALLRESULT, messageId);
    }

    @Override
    public String messageId() {
        return (String) get(MESSAGE_ID_INDEX);
    }

    @Override
    public String toString() {
        return "OCPP Response: Message id: " + messageId();
    }

    public Response(){

    }
}
