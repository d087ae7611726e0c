/*
 * Builds a meter-values call tagged METER_VALUES around a payload the caller builds in full.
 */
package io.mirora.emobility.ocpp.model_2_0_1.metervalues;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;

public class MeterValuesRequest extends Request {

    public MeterValuesRequest(final String messageId, final MeterValuesRequestPayload payload) {
        super(messageId, Action.METER_VALUES);
        add(payload);
    }
}
