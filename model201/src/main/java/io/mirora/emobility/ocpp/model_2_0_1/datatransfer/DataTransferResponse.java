/*
 * Wraps a data-transfer reply as a Response whose payload data is typed by T.
 */
package io.mirora.emobility.ocpp.model_2_0_1.datatransfer;

import io.mirora.emobility.ocpp.model_2_0_1.Response;
import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;

public class DataTransferResponse<T> extends Response {

    public DataTransferResponse(final String messageId, final DataTransferStatusEnumType status, final T data, final StatusInfoType statusInfo) {
        super(messageId);
        add(new DataTransferResponsePayload<>(status, data, statusInfo));
    }

    /**
     * Use this constructor when the payload already exists; the other one builds it from status,
     * data and status info.
     */
    public DataTransferResponse(final String messageId, final DataTransferResponsePayload<T> payload) {
        super(messageId);
        add(payload);
    }
}
