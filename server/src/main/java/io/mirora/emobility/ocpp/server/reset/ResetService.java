/*
 * Turns the asynchronous OCPP Reset exchange into a blocking call. reset builds the request, finds
 * the connected station, and sends the request with two callbacks. Both callbacks put a payload
 * into one BlockingMap under the request's message id: the station's reply on success, or a built
 * REJECTED payload on an error response. reset then pops that key and returns its status. The map
 * is shared by all concurrent resets, and the message ids keep their entries apart.
 */
package io.mirora.emobility.ocpp.server.reset;

import io.mirora.emobility.ocpp.model_2_0_1.Request;
import io.mirora.emobility.ocpp.model_2_0_1.RequestFactory;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetStatusEnumType;
import io.mirora.emobility.ocpp.server.ChargingStationIdToOcppChargingStationLookup;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.utils.BlockingMap;
import io.mirora.emobility.ocpp.server.utils.OcppTimeoutException;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public final class ResetService {
    private final RequestFactory requestFactory;
    private final ChargingStationIdToOcppChargingStationLookup chargingStationIdToOcppChargingStationLookup;
    /**
     * Holds replies keyed by request message id until the waiting reset call pops them.
     */
    private final BlockingMap<String, ResetResponsePayload> resetResponses;

    public ResetService(final RequestFactory requestFactory,
                        final ChargingStationIdToOcppChargingStationLookup chargingStationIdToOcppChargingStationLookup,
                        @Value("${io.mirora.emobility.ocpp.server.sync.timeout}") final int syncTimeout) {
        this.requestFactory = requestFactory;
        this.chargingStationIdToOcppChargingStationLookup = chargingStationIdToOcppChargingStationLookup;
        // The configured sync timeout bounds how long pop waits for a reply.
        this.resetResponses = new BlockingMap<>(syncTimeout);

    }

    public ResetStatusEnumType reset(final String chargingStationId, final ResetEnumType type) throws OcppTimeoutException, UnknownChargingStationException {
        // The request is built first so that its messageId exists before the callbacks and the pop
        // use it as the key.
        final Request request = requestFactory.resetRequest(ResetRequestPayload.builder().type(type).build());

        OcppChargingStationClient ocppChargePointClient = chargingStationIdToOcppChargingStationLookup.getOcppChargingStation(chargingStationId);
        // A null lookup result means no client is known for this id, so nothing is sent.
        if (ocppChargePointClient == null) {
            throw new UnknownChargingStationException("Unable to find charging station with id:" + chargingStationId);
        }

        ocppChargePointClient.send(request,
                responsePayload -> {
                    ResetResponsePayload response = (ResetResponsePayload) responsePayload;
                    resetResponses.put(request.messageId(), response);
                },
                errorResponse -> {
                    // An error from the station is reported as REJECTED instead of an exception,
                    // so the waiting caller still gets a status.
                    ResetResponsePayload response = ResetResponsePayload.builder().status(ResetStatusEnumType.REJECTED).build();
                    resetResponses.put(request.messageId(), response);
                });

        // Waits for the entry that one of the two callbacks writes under this request's message
        // id.
        var responsePayload = resetResponses.pop(request.messageId());

        return responsePayload.getStatus();
    }

}
