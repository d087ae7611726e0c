/*
 * Lays out a CALL as a list with type at 0, id at 1 and the action's wire name at 2; PAYLOAD_INDEX
 * names slot 3. action() parses slot 2 back through Action.fromValue, so toString throws on an
 * empty request or one holding an unknown action name.
 */
package io.mirora.emobility.ocpp.model_2_0_1;

/**
 * Request class
 */
public class Request extends Message {

    private static final int ACTION_INDEX = 2;

    public static final int PAYLOAD_INDEX = 3;

    protected Request(final String messageId, final Action action) {
        super(MessageType.CALL, messageId);
        add(action.getValue());
    }

    @Override
    public String messageId() {
        return (String) get(MESSAGE_ID_INDEX);
    }

    /**
     * Gets action from an OCPP request message
     * @return Action
     */
    public Action action() {
        return Action.fromValue((String) get(ACTION_INDEX));
    }

    @Override
    public String toString() {
        return "OCPP Request: Message type: " + get(MESSAGE_TYPE_INDEX) + ", Message id: " + messageId() + ", Action: " + action();
    }

    public Request() {

    }
}
