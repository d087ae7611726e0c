package io.mirora.emobility.ocpp.server.datatransfer;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.ResponseFactory;
import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferResponsePayload;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.handler.OcppMessage;
import io.mirora.emobility.ocpp.server.handler.OcppMessageHandlerTemplate;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

/**
 * Handles incoming DataTransfer messages. The service picks a vendor processor for the payload,
 * and that processor's response is sent back over the same client.
 */
@Slf4j
@Component
@AllArgsConstructor
public class DataTransferRequestHandler implements OcppMessageHandlerTemplate<DataTransferRequestPayload<?>> {

	/**
	 * Service for the data transfer.
	 */
    private final DataTransferService service;

    /**
	 * Factory for the response.
	 */
    private final ResponseFactory responseFactory;

    /**
	 * Returns the action handled by this handler.
	 *
	 * @return supported action.
	 */
    @Override
    public Action supportedAction() {
        return Action.DATA_TRANSFER;
    }

    /**
	 * Method for handling the request.
	 *
	 * @param message			message of the request.
	 * @param ocppClient		client of the request.
	 */
    @Override
    public void handle(final OcppMessage<DataTransferRequestPayload<?>> message, final OcppChargingStationClient ocppClient) {
        final DataTransferResponsePayload<?> response = service.handleRequest(ocppClient.getChargingStationId(), message.getPayload());
        // The reply reuses the incoming message id so the station can match it to its own call.
        ocppClient.send(Action.DATA_TRANSFER, responseFactory.dataTransferResponse(message.getMessageId(), response));
    }
}
