/*
 * Answers OCPP TransactionEvent calls from a charging station and forwards each event's payload to
 * the CPO backend. STARTED events first have their idToken checked by the backend. A rejected
 * token is answered INVALID, and unless the event is flagged offline, processing stops there. The
 * remaining events are forwarded through the same backend call. Depending on the path, the station
 * is answered with INVALID, with ACCEPTED after forwarding succeeds, or with a generic CALLERROR
 * when forwarding fails.
 */
package io.mirora.emobility.ocpp.server.transaction;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.ErrorResponse;
import io.mirora.emobility.ocpp.model_2_0_1.ResponseFactory;
import io.mirora.emobility.ocpp.model_2_0_1.common.AuthorizationStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenInfoType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenType;
import io.mirora.emobility.ocpp.model_2_0_1.error.ErrorCode;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventResponsePayload;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.context.cpo.CpoBackendService;
import io.mirora.emobility.ocpp.server.handler.OcppMessage;
import io.mirora.emobility.ocpp.server.handler.OcppMessageHandlerTemplate;

import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class TransactionEventRequestHandler implements OcppMessageHandlerTemplate<TransactionEventRequestPayload> {
    private static final Logger log = LoggerFactory.getLogger(TransactionEventRequestHandler.class);

    /**
     * Wraps the response payload into a TransactionEvent response tied to the call's message id.
     */
    private final ResponseFactory responseFactory;
    /**
     * Decides whether a token is authorized and receives every forwarded session update.
     */
    private final CpoBackendService cpoBackendService;

    @Override
    public Action supportedAction() {
        return Action.TRANSACTION_EVENT;
    }

    @Override
    public void handle(final OcppMessage<TransactionEventRequestPayload> request, final OcppChargingStationClient ocppChargingStationClient) {
        log.info(
            "Handling TransactionEventRequestHandler. SessionId: {}, chargingStationId: {}, request: {}",
            ocppChargingStationClient.getWebSocketSession().getId(),
            ocppChargingStationClient.getChargingStationId(),
            request
        );

        // Only STARTED events get a token check; any other event type goes to the else branch and
        // is forwarded directly.
        if (isStartedTransactionEvent(request)) {
            // 1. Start of transaction -> verify id token and exit early if not ok
            boolean isTokenValid = validateToken(request, ocppChargingStationClient);

            if (!isTokenValid) {
                // INVALID is sent before the offline check, so an offline STARTED event with a
                // rejected token is answered INVALID and is still forwarded below.
                sendAuthorizationResponseToChargingStation(AuthorizationStatusEnumType.INVALID, request, ocppChargingStationClient);
                log.warn("Rejected message with id {} due to invalid token received from charging station.", request.getMessageId());

                // An event not flagged offline stops here with only the INVALID answer; an offline
                // one logs and falls through to forwarding.
                if (!isOfflineTransaction(request)) {
                    return;
                }
                log.info("Offline transaction. Token accepted for messageId: {}", request.getMessageId());
            }

            // 2. Send new session to CPO backend implementation and exit early if not ok
            try {
                // If forwarding fails, the method returns, so ACCEPTED is never sent for a session the
                // backend did not take; a CALLERROR is sent unless INVALID has answered the call.
                cpoBackendService.sendSessionUpdate(ocppChargingStationClient.getChargingStationId(), request.getPayload());
            } catch (Exception ex) {
                log.error("Unable to handle TransactionEventRequest from charging station {} to the CPO system, sending OCPP CALLERROR", ocppChargingStationClient.getChargingStationId(), ex);
                if (isTokenValid) {
                    sendCallErrorToChargingStation(request, ocppChargingStationClient);
                }
                return;
            }

            // 3. Send accepted token to charging station (only if token verification succeeded)
            if (isTokenValid) {
                sendAuthorizationResponseToChargingStation(AuthorizationStatusEnumType.ACCEPTED, request, ocppChargingStationClient);
            }
        } else {
            // All other transaction updates are forwarded and acknowledged
            try {
                // Forwarding comes first, so ACCEPTED goes out only for an update the backend
                // took. A throw from either call, including the send of ACCEPTED itself, lands in
                // the catch and produces a CALLERROR.
                cpoBackendService.sendSessionUpdate(ocppChargingStationClient.getChargingStationId(), request.getPayload());
                sendAuthorizationResponseToChargingStation(AuthorizationStatusEnumType.ACCEPTED, request, ocppChargingStationClient);
            } catch (Exception ex) {
                log.error("Unable to handle TransactionEventRequest from charging station {} to the CPO system, sending OCPP CALLERROR", ocppChargingStationClient.getChargingStationId(), ex);
                sendCallErrorToChargingStation(request, ocppChargingStationClient);
            }
        }
    }

    /**
     * Answers the call's message id with GENERIC_ERROR, a fixed description and an empty details
     * map.
     */
    private void sendCallErrorToChargingStation(final OcppMessage<TransactionEventRequestPayload> request, final OcppChargingStationClient ocppChargingStationClient) {
        ocppChargingStationClient.sendCallError(Action.TRANSACTION_EVENT, new ErrorResponse(
                request.getMessageId(),
                ErrorCode.GENERIC_ERROR, "Unable to handle TransactionEventRequest in CPO backend system, returning OCPP CALLERROR generic error.", new HashMap<>()
        ));
    }

    private boolean isStartedTransactionEvent(final OcppMessage<TransactionEventRequestPayload> request) {
        // Comparing by reference is correct for enum constants, and it yields false when the event
        // type is null.
        return request.getPayload().getEventType() == TransactionEventEnumType.STARTED;
    }

    private boolean isOfflineTransaction(final OcppMessage<TransactionEventRequestPayload> request) {
        // A missing offline flag counts as false, so only an explicit true lets a rejected STARTED
        // event continue to the backend.
        return Optional.ofNullable(request.getPayload().getOffline()).orElse(false);
    }

    /**
     * idTokenInfo is set only when the request carries an idToken. A STARTED event rejected for
     * having no idToken therefore gets a response with no idTokenInfo, and so no INVALID status in
     * it.
     */
    private void sendAuthorizationResponseToChargingStation(final AuthorizationStatusEnumType status, final OcppMessage<TransactionEventRequestPayload> request, final OcppChargingStationClient ocppChargingStationClient) {
        final TransactionEventResponsePayload payload = TransactionEventResponsePayload
            .builder()
            .idTokenInfo(
                request.getPayload().getIdToken() != null ? IdTokenInfoType.builder()
                    .status(status)
                    .build() : null
            )
            .build();

        ocppChargingStationClient.send(Action.TRANSACTION_EVENT,
                responseFactory.transactionEventResponse(
                    request.getMessageId(),
                    payload
            )
        );
    }

    /**
     * Returns false without calling the backend when the event has no idToken; otherwise the
     * backend decides for this station and token.
     */
    private boolean validateToken(final OcppMessage<TransactionEventRequestPayload> request, final OcppChargingStationClient ocppChargingStationClient) {
        final IdTokenType idToken = request.getPayload().getIdToken();

        log.info("Verifying token validity in CPO Backbone. MessageId: {}", request.getMessageId());

        if (Objects.isNull(idToken)) {
            log.warn("idToken is null, cannot validate the token");

            return false;
        }

        return cpoBackendService.isTransactionTokenAuthorized(ocppChargingStationClient.getChargingStationId(), idToken);
    }

    /**
     * Spring injects both collaborators through this constructor.
     */
    public TransactionEventRequestHandler(final ResponseFactory responseFactory, final CpoBackendService cpoBackendService) {
        this.responseFactory = responseFactory;
        this.cpoBackendService = cpoBackendService;
    }
}
