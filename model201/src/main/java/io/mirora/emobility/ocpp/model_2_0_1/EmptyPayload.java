package io.mirora.emobility.ocpp.model_2_0_1;

/**
 * Empty payload class
 * Used for messages without actual payload content.
 */
public class EmptyPayload extends Payload {

}
