/*
 * Fallback processor, injected as the default by its bean name in DataTransferService. It answers
 * every request it gets with ACCEPTED, a fixed text and a null third field, after logging the
 * vendor id, message id and station id it saw.
 */
package io.mirora.emobility.ocpp.server.datatransfer;

import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferStatusEnumType;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class GenericVendorMessageProcessor implements VendorMessageProcessor<String, String> {

	@Override
	public String supportedVendorId() {
		// Because this bean is also in the injected processor collection, it is indexed under this
		// vendor id with message id ALL.
		return "VPC";
	}

	@Override
	public DataTransferResponsePayload<String> process(String ocppChargingStationId, DataTransferRequestPayload<String> payload) {
		log.info("Vendor should provide implementation of DataTransferVendorMessageProcessor interface with: supportedVendorId() returning {} supportedMessageId() returning {} or default value (if implementation will support all messageIDs). ChargingStationId: {}",
				payload.getVendorId(), payload.getMessageId(), ocppChargingStationId);

		return new DataTransferResponsePayload<>(DataTransferStatusEnumType.ACCEPTED,
				"This is default impl. Vendor should provide own one.", null);
	}
}
