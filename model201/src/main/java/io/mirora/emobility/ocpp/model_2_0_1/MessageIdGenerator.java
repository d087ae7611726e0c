package io.mirora.emobility.ocpp.model_2_0_1;

/**
 * Interface for generating message id. Can be used with UUIDs etc
 */
public interface MessageIdGenerator {

    /**
     * Generates message id
     *
     * @return Message id
     */
    String generate();
}
