/*
 * Sends a raw OCPP call to a connected charging station and returns the station's reply payload.
 * execute builds the call frame and looks up the station's client by id. It then registers
 * callbacks that put the reply into a BlockingMap keyed by the generated message id, and pops that
 * key. The map is created with the configured sync timeout. The send callbacks and the pop must
 * use the same message id, or the reply is never found.
 */
package io.mirora.emobility.ocpp.server.execute;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.MessageIdGenerator;
import io.mirora.emobility.ocpp.model_2_0_1.MessageType;
import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.Request;
import io.mirora.emobility.ocpp.server.ChargingStationIdToOcppChargingStationLookup;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.utils.BlockingMap;
import io.mirora.emobility.ocpp.server.utils.OcppTimeoutException;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public final class ExecuteGenericCommandService {

    private final ChargingStationIdToOcppChargingStationLookup chargingStationIdToOcppChargingStationLookup;
    /**
     * One map serves every call through this service, with entries keyed by message id.
     */
    private final BlockingMap<String, Payload> executeGenericCommandResponses;
    private final MessageIdGenerator messageIdGenerator;

    public ExecuteGenericCommandService(final ChargingStationIdToOcppChargingStationLookup chargingStationIdToOcppChargingStationLookup,
                                        final MessageIdGenerator messageIdGenerator,
                                        @Value("${io.mirora.emobility.ocpp.server.sync.timeout}")
                                        final int syncTimeout) {
        this.chargingStationIdToOcppChargingStationLookup = chargingStationIdToOcppChargingStationLookup;
        this.executeGenericCommandResponses = new BlockingMap<>(syncTimeout);
        this.messageIdGenerator = messageIdGenerator;
    }

    public Payload execute(final String chargingStationId, final Action action, final Object payload) throws UnknownChargingStationException, OcppTimeoutException {
        // Elements are added in OCPP-J CALL order: message type, unique id, action name, payload.
        final Request request = new Request();
        request.add(MessageType.CALL.getValue());
        request.add(messageIdGenerator.generate());
        request.add(action.getValue());
        request.add(payload);

        final OcppChargingStationClient ocppChargePointClient =
                chargingStationIdToOcppChargingStationLookup.getOcppChargingStation(chargingStationId);

        // The frame is built before this check, but nothing is sent for an unknown station.
        if (ocppChargePointClient == null) {
            throw new UnknownChargingStationException("Unable to find charging station with id:" + chargingStationId);
        }

        // The success and error callbacks store under the same key. So pop hands the caller either
        // payload, with no way to tell them apart.
        ocppChargePointClient.send(request, responsePayload -> executeGenericCommandResponses.put(request.messageId(), responsePayload),
                errorPayload -> executeGenericCommandResponses.put(request.messageId(), errorPayload));
        return executeGenericCommandResponses.pop(request.messageId());
    }
}
