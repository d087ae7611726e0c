/*
 * Sends OCPP ChangeAvailability requests to a connected charging station, aimed at the whole
 * station, one EVSE or one connector, and blocks the calling thread until an answer comes back.
 * Each public method first resolves the station client by id, then builds a request whose EVSE
 * target sets the scope, and passes both to one shared send routine. That routine registers
 * callbacks that put the station's reply into a map keyed by message id. On an error reply it puts
 * a REJECTED payload built here instead. It then pops that key, so the caller receives a status.
 * The map is shared by all concurrent callers, and distinct message ids keep their replies apart.
 */
package io.mirora.emobility.ocpp.server.availability.station;

import io.mirora.emobility.ocpp.model_2_0_1.Request;
import io.mirora.emobility.ocpp.model_2_0_1.RequestFactory;
import io.mirora.emobility.ocpp.model_2_0_1.availability.change.ChangeAvailabilityResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.availability.change.ChangeAvailabilityStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.EVSEType;
import io.mirora.emobility.ocpp.model_2_0_1.common.OperationalStatusEnumType;
import io.mirora.emobility.ocpp.server.ChargingStationIdToOcppChargingStationLookup;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.utils.BlockingMap;
import io.mirora.emobility.ocpp.server.utils.OcppTimeoutException;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * A Spring bean, so in the default singleton scope one instance and one response map serve every
 * caller.
 */
@Component
public class ChangeAvailabilityService {

    private final RequestFactory requestFactory;
    /**
     * Hand-off point between the station's reply callbacks and the waiting caller, keyed by
     * request message id and built with the configured sync timeout.
     */
    private final BlockingMap<String, ChangeAvailabilityResponsePayload> changeAvailabilityResponses;
    private final ChargingStationIdToOcppChargingStationLookup chargingStationIdToOcppChargingStationLookup;

    /**
     * syncTimeout comes from the io.mirora.emobility.ocpp.server.sync.timeout property and is used
     * only to build the response map.
     */
    public ChangeAvailabilityService(
            RequestFactory requestFactory,
            @Value("${io.mirora.emobility.ocpp.server.sync.timeout}") final int syncTimeout,
            ChargingStationIdToOcppChargingStationLookup chargingStationIdToOcppChargingStationLookup) {
        this.requestFactory = requestFactory;
        this.changeAvailabilityResponses = new BlockingMap<>(syncTimeout);
        this.chargingStationIdToOcppChargingStationLookup = chargingStationIdToOcppChargingStationLookup;
    }

    /**
     * The lookup runs first, so an unknown station id fails with UnknownChargingStationException
     * before any request is built; the null EVSE leaves the request addressed to the station as a
     * whole.
     */
    public ChangeAvailabilityStatusEnumType changeStationAvailability(
            OperationalStatusEnumType type, String chargingStationId) throws OcppTimeoutException, UnknownChargingStationException {
        OcppChargingStationClient station = chargingStationIdToOcppChargingStationLookup.getOcppChargingStation(chargingStationId);
        Request request = requestFactory.changeAvailabilityRequest(type, null);
        return sendAvailabilityRequest(station, request);
    }

    /**
     * Targets one EVSE by id with no connector set; evseId is passed through without any range
     * check.
     */
    public ChangeAvailabilityStatusEnumType changeEvseAvailability(
            OperationalStatusEnumType type, String chargingStationId, int evseId) throws OcppTimeoutException, UnknownChargingStationException {
        OcppChargingStationClient station = chargingStationIdToOcppChargingStationLookup.getOcppChargingStation(chargingStationId);
        Request request = requestFactory.changeAvailabilityRequest(type, EVSEType.builder().id(evseId).build());
        return sendAvailabilityRequest(station, request);
    }

    /**
     * Targets a single connector, addressed as evseId plus connectorId within that EVSE.
     */
    public ChangeAvailabilityStatusEnumType changeConnectorAvailability(
            OperationalStatusEnumType type, String chargingStationId, int evseId, int connectorId) throws OcppTimeoutException, UnknownChargingStationException {
        OcppChargingStationClient station = chargingStationIdToOcppChargingStationLookup.getOcppChargingStation(chargingStationId);
        Request request = requestFactory.changeAvailabilityRequest(type, EVSEType.builder().id(evseId).connectorId(connectorId).build());
        return sendAvailabilityRequest(station, request);
    }

    /**
     * Shared by all three public methods; the callbacks must put under the same message id that
     * pop reads, or the caller would wait until the timeout.
     */
    private ChangeAvailabilityStatusEnumType sendAvailabilityRequest(OcppChargingStationClient station, Request request) throws OcppTimeoutException {
        station.send(request,
                responsePayload -> {
                    // The cast assumes the station answered this ChangeAvailability call with the
                    // matching payload type.
                    ChangeAvailabilityResponsePayload response = (ChangeAvailabilityResponsePayload) responsePayload;
                    changeAvailabilityResponses.put(request.messageId(), response);
                },
                errorPayload -> {
                    // An error reply becomes a REJECTED status, so callers get the same result
                    // type as a refusal rather than an exception.
                    ChangeAvailabilityResponsePayload response = ChangeAvailabilityResponsePayload
                            .builder()
                            .status(ChangeAvailabilityStatusEnumType.REJECTED)
                            .build();
                    changeAvailabilityResponses.put(request.messageId(), response);
                }
        );

        // Called after send has registered the callbacks; a reply that never arrives surfaces here
        // as OcppTimeoutException.
        ChangeAvailabilityResponsePayload changeAvailabilityResponsePayload = changeAvailabilityResponses.pop(request.messageId());
        return changeAvailabilityResponsePayload.getStatus();
    }
}
