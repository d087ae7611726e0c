/*
 * Sends OCPP 2.0.1 RequestStartTransaction and RequestStopTransaction calls to a charging station
 * and reports each outcome to the CPO backend. Each method looks up the station client by id,
 * builds the request through RequestFactory and passes send two callbacks, one for a response
 * payload and one for an error payload. Both callbacks put their payload into one shared
 * BlockingMap under the request's message id and notify the backend. The calling thread then pops
 * that same key. Station status values are reduced to ACCEPTED or REJECTED by
 * toCommandResultStatus.
 */
package io.mirora.emobility.ocpp.server.remote;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.Request;
import io.mirora.emobility.ocpp.model_2_0_1.RequestFactory;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenType;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStartStopStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStartTransactionRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStartTransactionResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStopTransactionRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStopTransactionResponsePayload;
import io.mirora.emobility.ocpp.server.ChargingStationIdToOcppChargingStationLookup;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.context.cpo.CpoBackendService;
import io.mirora.emobility.ocpp.server.context.cpo.model.CommandResultStatus;
import io.mirora.emobility.ocpp.server.context.cpo.model.RemoteStartCommandResult;
import io.mirora.emobility.ocpp.server.context.cpo.model.RemoteStopCommandResult;
import io.mirora.emobility.ocpp.server.utils.BlockingMap;
import io.mirora.emobility.ocpp.server.utils.OcppTimeoutException;
import io.mirora.emobility.ocpp.server.utils.UnknownChargingStationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class RemoteTransactionService {

    private static final Logger log = LoggerFactory.getLogger(RemoteTransactionService.class);

    private final RequestFactory requestFactory;
    private final ChargingStationIdToOcppChargingStationLookup chargingStationIdToOcppChargingStationLookup;
    private final CpoBackendService cpoBackendService;
    private final RemoteStartIdGenerator remoteStartIdGenerator;
    private final RemoteTokenGenerator remoteTokenGenerator;
    /**
     * Shared by both methods and all stations, with entries keyed by OCPP message id, so
     * concurrent starts and stops stay apart only while their message ids differ.
     */
    private final BlockingMap<String, Payload> remoteTransactionResponses;

    public RemoteTransactionService(
        RequestFactory requestFactory,
        ChargingStationIdToOcppChargingStationLookup chargingStationIdToOcppChargingStationLookup,
        CpoBackendService cpoBackendService,
        RemoteStartIdGenerator remoteStartIdGenerator,
        RemoteTokenGenerator remoteTokenGenerator,
        @Value("${io.mirora.emobility.ocpp.server.sync.timeout}") int syncTimeout) {
        this.requestFactory = requestFactory;
        this.chargingStationIdToOcppChargingStationLookup = chargingStationIdToOcppChargingStationLookup;
        this.cpoBackendService = cpoBackendService;
        this.remoteStartIdGenerator = remoteStartIdGenerator;
        this.remoteTokenGenerator = remoteTokenGenerator;
        // The configured sync timeout is not kept as a field; it goes straight to the map, which
        // decides how it is applied.
        remoteTransactionResponses = new BlockingMap<>(syncTimeout);
    }

    /**
     * Order is register token, resolve station, send, then pop the reply;
     * UnknownChargingStationException and OcppTimeoutException propagate to the caller.
     */
    public void requestStartTransaction(RemoteStartCommand remoteStartRequest) throws UnknownChargingStationException, OcppTimeoutException {
        // Runs first, so the token is registered with the backend even when the station lookup
        // below throws UnknownChargingStationException.
        cpoBackendService.registerRemoteToken(remoteStartRequest.getToken());
        OcppChargingStationClient ocppChargePoint = chargingStationIdToOcppChargingStationLookup.getOcppChargingStation(remoteStartRequest.getOcppChargingStationId());

        Request request = requestFactory.requestStartTransactionRequest(
            RequestStartTransactionRequestPayload.builder()
                .evseId(remoteStartRequest.getOcppEvseId())
                .remoteStartId(remoteStartRequest.getRemoteStartId())
                .idToken(IdTokenType.builder()
                    .idToken(remoteStartRequest.getToken())
                    .type(IdTokenEnumType.CENTRAL)
                    .build())
                .build()
        );

        ocppChargePoint.send(
            request,
            responsePayload -> {
                log.info(
                    "Received RequestStartTransactionResponse: {}. SessionId: {}, chargingStationId: {}",
                    responsePayload,
                    ocppChargePoint.getWebSocketSession().getId(),
                    ocppChargePoint.getChargingStationId());

                // This check only logs and does not guard anything; the cast below is what rejects
                // other payload types.
                if (responsePayload instanceof RequestStartTransactionResponsePayload) {
                    log.info(
                        "The 'responsePayload' is instance of RequestStartTransactionResponsePayload. SessionId: {}, chargingStationId: {}",
                        ocppChargePoint.getWebSocketSession().getId(),
                        ocppChargePoint.getChargingStationId());
                }

                final RequestStartTransactionResponsePayload payload;
                
                // If the cast fails, nothing is put under the message id and the backend is not
                // notified; the error is logged and rethrown from inside the callback as
                // IllegalStateException.
                try {
                    payload = (RequestStartTransactionResponsePayload) responsePayload;
                    // Stored before the backend notification, so the entry exists even if
                    // notifying throws.
                    remoteTransactionResponses.put(request.messageId(), payload);
                } catch (Exception ex) {
                    log.error(
                        "Problems while casting responsePayload into RequestStartTransactionResponsePayload. SessionId: {}, chargingStationId: {}",
                        ocppChargePoint.getWebSocketSession().getId(),
                        ocppChargePoint.getChargingStationId(),
                        ex);
                    throw new IllegalStateException("Problems while casting responsePayload into RequestStartTransactionResponsePayload");
                }

                // The transaction id comes from the station's response, not the command. For
                // example, an ACCEPTED reply with transactionId "T1" yields status ACCEPTED, the
                // command's remoteStartId and "T1".
                final RemoteStartCommandResult notification = RemoteStartCommandResult.builder()
                    .status(toCommandResultStatus(payload.getStatus()))
                    .remoteStartId(remoteStartRequest.getRemoteStartId())
                    .transactionId(payload.getTransactionId())
                    .build();
                cpoBackendService.notifyRemoteStartCommandResult(notification);
            },
            errorPayload -> {
                // Error payloads go under the same key as successes, so pop finds an entry either
                // way; the backend is told REJECTED, with no transaction id.
                remoteTransactionResponses.put(request.messageId(), errorPayload);

                final RemoteStartCommandResult notification = RemoteStartCommandResult.builder()
                    .status(CommandResultStatus.REJECTED)
                    .remoteStartId(remoteStartRequest.getRemoteStartId())
                    .build();
                cpoBackendService.notifyRemoteStartCommandResult(notification);
            });

        // The popped payload is discarded. The call only ties this method to the callbacks' entry
        // under this message id.
        remoteTransactionResponses.pop(request.messageId());
    }

    /**
     * Same shape as the start flow, but no token is registered and the transaction id is the only
     * field in the request.
     */
    public void requestStopTransaction(RemoteStopCommand remoteStopRequest) throws UnknownChargingStationException, OcppTimeoutException {
        OcppChargingStationClient ocppChargePoint = chargingStationIdToOcppChargingStationLookup.getOcppChargingStation(remoteStopRequest.getOcppChargingStationId());

        Request request = requestFactory.requestStopTransactionRequest(
            RequestStopTransactionRequestPayload.builder()
                .transactionId(remoteStopRequest.getTransactionId())
                .build()
            );

        ocppChargePoint.send(
            request,
            responsePayload -> {
                log.info(
                    "Received RequestStopTransactionResponse: {}. SessionId: {}, chargingStationId: {}",
                    responsePayload,
                    ocppChargePoint.getWebSocketSession().getId(),
                    ocppChargePoint.getChargingStationId());

                if (responsePayload instanceof RequestStopTransactionResponsePayload) {
                    log.info(
                        "The 'responsePayload' is instance of RequestStopTransactionResponsePayload. SessionId: {}, chargingStationId: {}",
                        ocppChargePoint.getWebSocketSession().getId(),
                        ocppChargePoint.getChargingStationId());
                }

                final RequestStopTransactionResponsePayload payload;

                try {
                    payload = (RequestStopTransactionResponsePayload) responsePayload;
                    remoteTransactionResponses.put(request.messageId(), payload);
                } catch (Exception ex) {
                    log.error(
                        "Problems while casting responsePayload into RequestStopTransactionResponsePayload. SessionId: {}, chargingStationId: {}",
                        ocppChargePoint.getWebSocketSession().getId(),
                        ocppChargePoint.getChargingStationId(),
                        ex);
                    throw new IllegalStateException("Problems while casting responsePayload into RequestStopTransactionResponsePayload");
                }

                // Unlike the start flow, the transaction id is copied from the command, so the
                // notification names the transaction that was asked to stop.
                final RemoteStopCommandResult commandResult = RemoteStopCommandResult.builder()
                    .status(toCommandResultStatus(payload.getStatus()))
                    .transactionId(remoteStopRequest.getTransactionId())
                    .build();
                cpoBackendService.notifyRemoteStopCommandResult(commandResult);
            },
            errorPayload -> {
                // Errors are stored under the same key and reported as REJECTED with the command's
                // transaction id.
                remoteTransactionResponses.put(request.messageId(), errorPayload);

                final RemoteStopCommandResult notification = RemoteStopCommandResult.builder()
                    .status(CommandResultStatus.REJECTED)
                    .transactionId(remoteStopRequest.getTransactionId())
                    .build();
                cpoBackendService.notifyRemoteStopCommandResult(notification);
            });

        remoteTransactionResponses.pop(request.messageId());
    }

    /**
     * Only ACCEPTED maps to ACCEPTED; every other station status, for example REJECTED, becomes
     * REJECTED. A null status throws NullPointerException because equals is called on it.
     */
    private CommandResultStatus toCommandResultStatus(RequestStartStopStatusEnumType statusEnumType) {
        if (statusEnumType.equals(RequestStartStopStatusEnumType.ACCEPTED)) {
            return CommandResultStatus.ACCEPTED;
        }

        return CommandResultStatus.REJECTED;
    }
}
