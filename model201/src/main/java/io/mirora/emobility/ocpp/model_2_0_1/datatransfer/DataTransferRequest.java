/*
 * Builds a data-transfer call whose data is typed by T; messageId goes to the Request base, while
 * msgId, data and vendorId fill the payload.
 */
package io.mirora.emobility.ocpp.model_2_0_1.datatransfer;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Request;

public class DataTransferRequest<T> extends Request {

    public DataTransferRequest(final String messageId, final String msgId, final T data, final String vendorId) {
        super(messageId, Action.DATA_TRANSFER);
        add(new DataTransferRequestPayload<>(msgId, data, vendorId));
    }
}
