/*
 * Contract for handling the DataTransfer requests of one vendor id; processors that keep the
 * default supportedMessageId register under ALL, which is used when no exact message id matches.
 */
package io.mirora.emobility.ocpp.server.datatransfer;

import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferResponsePayload;

public interface VendorMessageProcessor<T, U> {
	String ALL_MESSAGE_PROCESSOR = "ALL";

	String supportedVendorId();

	default String supportedMessageId() {
		return ALL_MESSAGE_PROCESSOR;
	}

	DataTransferResponsePayload<U> process(String ocppChargingStationId, DataTransferRequestPayload<T> payload);
}
