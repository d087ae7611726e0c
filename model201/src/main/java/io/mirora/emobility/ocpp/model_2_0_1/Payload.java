package io.mirora.emobility.ocpp.model_2_0_1;

/**
 * Base class for OCPP Payloads
 * It should be extended for each OCPP available message
 */
public class Payload {
    /**
     * Subclasses without their own toString all print Payload().
     */
    @Override
    public String toString(){
        return "Payload()";
    }
}
