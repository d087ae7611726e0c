/*
 * Routes DataTransfer requests from charging stations to vendor processors, and sends DataTransfer
 * requests to stations, returning the reply's status. The constructor indexes every injected
 * VendorMessageProcessor by vendor id and then by message id. handleRequest picks one through
 * getProcessor, which falls back to the injected default processor. For outgoing requests,
 * sendRequest sends with callbacks that store the reply in a shared BlockingMap under the
 * request's message id, then pops it.
 */
package io.mirora.emobility.ocpp.server.datatransfer;

import io.mirora.emobility.ocpp.model_2_0_1.Request;
import io.mirora.emobility.ocpp.model_2_0_1.RequestFactory;
import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferStatusEnumType;
import io.mirora.emobility.ocpp.server.ChargingStationIdToOcppChargingStationLookup;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.utils.BlockingMap;
import io.mirora.emobility.ocpp.server.utils.OcppTimeoutException;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class DataTransferService { 
	
	/**
	 * Replies to outgoing requests, keyed by request message id and created with the configured
	 * sync timeout; the callbacks put entries and sendRequest pops them.
	 */
	private final BlockingMap<String, DataTransferResponsePayload<?>> dataTransferResponses;
	/**
	 * Maps vendor id to message id to processor; it is built once in the constructor and
	 * afterwards only read by getProcessor.
	 */
	private final Map<String, Map<String, VendorMessageProcessor>> vendorProcessorMap;
	private final VendorMessageProcessor defaultProcessor;
	private final RequestFactory requestFactory;
	private final ChargingStationIdToOcppChargingStationLookup chargingStationLookup;

	public DataTransferService(Collection<VendorMessageProcessor> processors,
			@Value("${io.mirora.emobility.ocpp.server.sync.timeout}") int syncTimeout,
			@Qualifier("genericVendorMessageProcessor") VendorMessageProcessor defaultProcessor, 
			RequestFactory requestFactory,
			ChargingStationIdToOcppChargingStationLookup chargingStationLookup) {
		this.dataTransferResponses = new BlockingMap<>(syncTimeout);
		this.defaultProcessor = defaultProcessor;
		this.vendorProcessorMap = prepareProcessors(processors);
		this.requestFactory = requestFactory;
		this.chargingStationLookup = chargingStationLookup;
	}

	/**
	 * Unchecked because the chosen processor is a raw VendorMessageProcessor; its result is
	 * returned without any check of its payload type.
	 */
	@SuppressWarnings("unchecked")
	public DataTransferResponsePayload<Object> handleRequest(String ocppChargingStationId, DataTransferRequestPayload<?> payload) {
		log.info("Handling DataTransferRequest: {}. ChargingStationId: {}", payload, ocppChargingStationId);

		final VendorMessageProcessor processor = getProcessor(payload.getVendorId(), payload.getMessageId());
		return processor.process(ocppChargingStationId, payload);
	}

	public DataTransferStatusEnumType sendDataToChargingStation(
		String chargingStationId, String msgId, Object data, String vendorId)
		throws UnknownChargingStationException, OcppTimeoutException {
		OcppChargingStationClient ocppClient = chargingStationLookup.getOcppChargingStation(chargingStationId);
		return sendRequest(ocppClient, requestFactory.dataTransferRequest(msgId, data, vendorId));
	}

	private DataTransferStatusEnumType sendRequest(final OcppChargingStationClient ocppClient, final Request request)
		throws OcppTimeoutException {
		// Both callbacks store an entry under the same message id, so pop finds a result either
		// way. An error reply becomes a REJECTED response, which the caller sees as a plain
		// REJECTED status rather than an exception.
		ocppClient.send(request, responsePayload -> {
			final DataTransferResponsePayload<?> response = (DataTransferResponsePayload<?>) responsePayload;
			dataTransferResponses.put(request.messageId(), response);
		}, errorPayload -> {
			final DataTransferResponsePayload<?> response = DataTransferResponsePayload.builder()
				.status(DataTransferStatusEnumType.REJECTED).build();
			dataTransferResponses.put(request.messageId(), response);
		});
		// Called after send, so a reply that arrives before this line is already stored and is
		// found here.
		final DataTransferResponsePayload<?> dataTransferResponsePayload = dataTransferResponses.pop(request.messageId());
		return dataTransferResponsePayload.getStatus();
	}

	/**
	 * Groups twice: first by vendor id, then within each vendor by message id. Example: A for
	 * vendor X with the default message id and B for X with Heartbeat give X mapped to ALL to A
	 * and Heartbeat to B.
	 */
	private Map<String, Map<String, VendorMessageProcessor>> prepareProcessors(Collection<VendorMessageProcessor> processors) {
		return processors.stream()
			.collect(Collectors.groupingBy(VendorMessageProcessor::supportedVendorId))
			.entrySet().stream()
			.collect(Collectors.toMap(Map.Entry::getKey, entry -> {
				final Map<String, List<VendorMessageProcessor>> byMessageId =
					entry.getValue().stream().collect(Collectors.groupingBy(VendorMessageProcessor::supportedMessageId));
				return processVendorProcessors(entry.getKey(), byMessageId);
			}));
	}

	private Map<String, VendorMessageProcessor> processVendorProcessors(
		final String vendorId, final Map<String, List<VendorMessageProcessor>> byMessageId) {
		final Map<String, VendorMessageProcessor> messageIdResults = new ConcurrentHashMap<>();
		byMessageId.forEach((messageId, candidates) -> {
			// groupingBy never yields an empty list, so get(0) always exists; with several
			// candidates, the first in the injected collection's order wins and the warning names
			// them all.
			if (candidates.size() != 1) {
				log.warn("Multiple implementations for vendorId: {} and messageId: {} ({}). Using: {})",
					vendorId, messageId, candidates.stream().map(p -> p.getClass().getName()).toList(), candidates.get(0).getClass().getName());
			}
			messageIdResults.put(messageId, candidates.get(0));
		});
		return messageIdResults;
	}

	/**
	 * Picks in this order: an unknown vendor gets the default. A null or empty message id gets the
	 * vendor's single processor, or the default if it has several. Otherwise the exact message id
	 * match wins, then the vendor's ALL processor, then the default. With X mapped to ALL to A and
	 * Heartbeat to B, message id Foo gives A and a null id gives the default.
	 */
	private VendorMessageProcessor getProcessor(String vendorId, String messageId) {
		final Map<String, VendorMessageProcessor> vendorProcessors = vendorProcessorMap.get(vendorId);
		//Vendor processor not found
		if (null == vendorProcessors) {
			return defaultProcessor;
		}
		if (StringUtils.isEmpty(messageId)) {
			if (vendorProcessors.size() != 1) {
				log.warn("Unable to choose correct processor because message id is null and there are multiple processors for vendor: {}", vendorId);
				return defaultProcessor;
			}
			return vendorProcessors.values().stream().iterator().next();
		}
		final VendorMessageProcessor byMessageId = vendorProcessors.get(messageId);
		//message processor not found
		if (null == byMessageId) {
			final VendorMessageProcessor all = vendorProcessors.get(VendorMessageProcessor.ALL_MESSAGE_PROCESSOR);
			return null == all ? defaultProcessor : all;
		}
		return byMessageId;
	}
}
