/*
 * Sends an OCPP UpdateFirmware request to a connected charging station and turns the asynchronous
 * reply into a synchronous status. updateFirmware finds the station's client by id, packs the
 * firmware details into a request and hands it to sendRequest. sendRequest registers success and
 * error callbacks keyed by the request's message id and then pops the matching entry from a shared
 * BlockingMap. That map, built with the configured sync timeout, is the only state the callbacks
 * and the calling thread share.
 */
package io.mirora.emobility.ocpp.server.firmwareupdate;

import io.mirora.emobility.ocpp.model_2_0_1.Request;
import io.mirora.emobility.ocpp.model_2_0_1.RequestFactory;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.FirmwareType;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.UpdateFirmwareRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.UpdateFirmwareResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.UpdateFirmwareStatusEnumType;
import io.mirora.emobility.ocpp.server.ChargingStationIdToOcppChargingStationLookup;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.utils.BlockingMap;
import io.mirora.emobility.ocpp.server.utils.OcppTimeoutException;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import java.time.OffsetDateTime;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class FirmwareUpdateService {
    /**
     * Holds one pending reply per outgoing message id; the send callbacks put entries and pop in
     * the caller removes them.
     */
    private final BlockingMap<String, UpdateFirmwareResponsePayload> firmwareUpdateResponses;
    private final RequestFactory requestFactory;
    private final ChargingStationIdToOcppChargingStationLookup chargingStationLookup;

    public FirmwareUpdateService(@Value("${io.mirora.emobility.ocpp.server.sync.timeout}") final int syncTimeout,
                                 final RequestFactory requestFactory, final ChargingStationIdToOcppChargingStationLookup chargingStationLookup) {
        this.firmwareUpdateResponses = new BlockingMap<>(syncTimeout);
        this.requestFactory = requestFactory;
        this.chargingStationLookup = chargingStationLookup;
    }

    public UpdateFirmwareStatusEnumType updateFirmware(String chargingStationId,
                                                             Integer retries,
                                                             Integer retryInterval,
                                                             Integer requestId,
                                                             String location,
                                                             OffsetDateTime retrieveDateTime,
                                                             OffsetDateTime installDateTime,
                                                             String signingCertificate,
                                                             String signature
    ) throws UnknownChargingStationException, OcppTimeoutException {
        // The lookup comes first, so an unknown station id raises UnknownChargingStationException
        // before any request is built or sent.
        OcppChargingStationClient ocppClient = chargingStationLookup.getOcppChargingStation(chargingStationId);
        return sendRequest(ocppClient, requestFactory.updateFirmwareRequest(UpdateFirmwareRequestPayload.builder()
                        .retries(retries)
                        .retryInterval(retryInterval)
                        .requestId(requestId)
                        .firmware(FirmwareType.builder()
                                .location(location)
                                .retrieveDateTime(retrieveDateTime)
                                .installDateTime(installDateTime)
                                .signingCertificate(signingCertificate)
                                .signature(signature).build())
                        .build()));
    }

    private UpdateFirmwareStatusEnumType sendRequest(final OcppChargingStationClient ocppClient, final Request request)
            throws OcppTimeoutException {
        // Both callbacks write under request.messageId(), the key that pop reads below. The
        // success callback casts the payload, so a reply of another type would fail with
        // ClassCastException inside the callback.
        ocppClient.send(request, responsePayload -> {
            final UpdateFirmwareResponsePayload response = (UpdateFirmwareResponsePayload) responsePayload;
            firmwareUpdateResponses.put(request.messageId(), response);
        }, errorPayload -> {
            // Any error reply is folded into a REJECTED status, so callers see it the same way as
            // a station that refused the update.
            final UpdateFirmwareResponsePayload response = UpdateFirmwareResponsePayload.builder()
                    .status(UpdateFirmwareStatusEnumType.REJECTED)
                    .build();

            firmwareUpdateResponses.put(request.messageId(), response);
        });

        // pop takes the entry stored by either callback; OcppTimeoutException, declared on this
        // method, is how a missing reply reaches the controller.
        final UpdateFirmwareResponsePayload updateFirmwareResponsePayload =
                firmwareUpdateResponses.pop(request.messageId());
        return updateFirmwareResponsePayload.getStatus();
    }
}
