/*
 * Wraps the meter-values reply as a Response holding a payload built with no arguments.
 */
package io.mirora.emobility.ocpp.model_2_0_1.metervalues;

import io.mirora.emobility.ocpp.model_2_0_1.Response;

public class MeterValuesResponse extends Response {

    public MeterValuesResponse(final String messageId) {
        super(messageId);
        add(new MeterValuesResponsePayload());
    }
}
