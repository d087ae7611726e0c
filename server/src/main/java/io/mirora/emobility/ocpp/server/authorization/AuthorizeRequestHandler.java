/*
 * Answers OCPP Authorize requests by checking the id token with the CPO backend and sending an
 * Authorize response with status ACCEPTED, BLOCKED or INVALID. Key-code tokens are counted per
 * station: after a run of failures, each further rejection is sent from a pooled thread after a
 * wait that doubles every time, and a valid key code clears the count. Other token types are not
 * counted, and a backend failure while checking them produces INVALID instead of an exception.
 * Every reply goes back through the client that delivered the request and carries the request's
 * message id.
 */
package io.mirora.emobility.ocpp.server.authorization;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.ResponseFactory;
import io.mirora.emobility.ocpp.model_2_0_1.authorization.AuthorizeRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.common.AuthorizationStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenInfoType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenType;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.context.cpo.CpoBackendService;
import io.mirora.emobility.ocpp.server.handler.OcppMessage;
import io.mirora.emobility.ocpp.server.handler.OcppMessageHandlerTemplate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class AuthorizeRequestHandler implements OcppMessageHandlerTemplate<AuthorizeRequestPayload> {
    private static final Logger log = LoggerFactory.getLogger(AuthorizeRequestHandler.class);
    /**
     * Number of failed key-code attempts per station that are rejected at once; from the next
     * failure on, the reply is delayed.
     */
    private static final int INVALID_AUTH_COUNT = 3;

    private final CpoBackendService cpoBackendService;
    private final ResponseFactory responseFactory;

    /**
     * Next key-code attempt number per station id, starting at 1; an entry stays until that
     * station presents a valid key code, so it spans reconnects under the same id.
     */
    private final Map<String, AtomicInteger> clientRetriesMap = new ConcurrentHashMap<>();
    /**
     * Runs the delayed rejections so that the sleep happens off the thread that called handle.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public AuthorizeRequestHandler(CpoBackendService cpoBackendService, ResponseFactory responseFactory) {
        this.cpoBackendService = cpoBackendService;
        this.responseFactory = responseFactory;
    }

    @Override
    public Action supportedAction() {
        return Action.AUTHORIZE;
    }

    @Override
    public void handle(OcppMessage<AuthorizeRequestPayload> request, OcppChargingStationClient ocppClient) {
        // The payload's id token must be non-null, since its type is read straight away to choose
        // the path.
        IdTokenType idToken = request.getPayload().getIdToken();

        log.info("Handling AuthorizeRequest. SessionId: {}, chargingStationId: {}, messageId: {}",
                ocppClient.getWebSocketSession().getId(), ocppClient.getChargingStationId(), request.getMessageId());

        if (idToken.getType() == IdTokenEnumType.KEY_CODE) {
            processKeyCode(request, ocppClient, idToken);
        } else {
            processToken(request, ocppClient, idToken);
        }
    }

    private void processKeyCode(OcppMessage<AuthorizeRequestPayload> request, OcppChargingStationClient ocppClient, IdTokenType idToken) {
        String chargingStationId = ocppClient.getChargingStationId();
        // Fetched before the check so that the same counter is incremented on failure; a station's
        // first attempt starts it at 1.
        AtomicInteger retries = clientRetriesMap.computeIfAbsent(chargingStationId, key -> new AtomicInteger(1));
        // Unlike processToken, an exception from this backend check is not caught and propagates
        // out of handle.
        if (cpoBackendService.isTokenValid(chargingStationId, idToken)) {
            log.info("Token valid, user authorized. SessionId: {}, chargingStationId: {}", ocppClient.getWebSocketSession().getId(), ocppClient.getChargingStationId());
            // Drops the whole count, so the station's next failure starts again at 1 and is
            // rejected at once.
            clientRetriesMap.remove(chargingStationId);

            acceptToken(request, ocppClient);
        } else {
            log.info("Token invalid, rejected. SessionId: {}, chargingStationId: {}", ocppClient.getWebSocketSession().getId(), ocppClient.getChargingStationId());

            // getAndIncrement returns the value before the increment: failures one to three read
            // 1, 2 and 3 and are rejected at once, leaving 4 for the next failure.
            int retry = retries.getAndIncrement();
            if (retry <= INVALID_AUTH_COUNT) {
                rejectToken(request, ocppClient);
            } else {
                // From the fourth failure on, handle returns before the reply is sent.
                delayResponse(request, ocppClient, retry);
            }
        }
    }

    private void delayResponse(OcppMessage<AuthorizeRequestPayload> request, OcppChargingStationClient ocppClient, int retry) {
        executor.submit(() -> {
            try {
                // The wait doubles with each extra failure: retry 4 gives 2 << 1 = 4 seconds,
                // retry 5 gives 8 and retry 6 gives 16.
                long timeout = 2L << (retry - INVALID_AUTH_COUNT);
                TimeUnit.SECONDS.sleep(timeout);
            } catch (InterruptedException e) {
                log.error("Unable to wait with response for charging station. SessionId: {}, chargingStationId: {}",
                        ocppClient.getWebSocketSession().getId(), ocppClient.getChargingStationId());
                // Restores the interrupt flag; the rejection below still goes out, only without
                // the full wait.
                Thread.currentThread().interrupt();
            }
            rejectToken(request, ocppClient);
        });
    }

    private void processToken(OcppMessage<AuthorizeRequestPayload> request, OcppChargingStationClient ocppClient, IdTokenType idToken) {
        String chargingStationId = ocppClient.getChargingStationId();

        boolean tokenValid;
        try {
            // A backend exception becomes an INVALID reply, so the station still gets an answer
            // for this message id.
            tokenValid = cpoBackendService.isTokenValid(chargingStationId, idToken);
        } catch (Exception ex) {
            log.error("Unable to check token {} validity, rejecting token with status {}. SessionId: {}, chargingStationId: {}",
                    idToken, AuthorizationStatusEnumType.INVALID, ocppClient.getWebSocketSession().getId(), chargingStationId);
            invalidToken(request, ocppClient);
            return;
        }

        if (tokenValid) {
            log.info("Token valid, user authorized. SessionId: {}, chargingStationId: {}", ocppClient.getWebSocketSession().getId(), chargingStationId);
            acceptToken(request, ocppClient);
        } else {
            log.info("Token invalid, token rejected. SessionId: {}, chargingStationId: {}", ocppClient.getWebSocketSession().getId(), chargingStationId);
            // A failed check for a non-key-code token is not counted and is answered at once.
            rejectToken(request, ocppClient);
        }
    }

    /**
     * Sends status BLOCKED for every failed check, immediate or delayed; the reply sets only the
     * status in the IdTokenInfo.
     */
    private void rejectToken(OcppMessage<AuthorizeRequestPayload> request, OcppChargingStationClient ocppClient) {
        ocppClient.send(
                Action.AUTHORIZE,
                responseFactory.authorizeResponse(request.getMessageId(),
                        IdTokenInfoType.builder()
                                .status(AuthorizationStatusEnumType.BLOCKED)
                                .build()
                )
        );
    }

    /**
     * Sends status INVALID; it is reached only when the backend check in processToken throws.
     */
    private void invalidToken(final OcppMessage<AuthorizeRequestPayload> request,
                              final OcppChargingStationClient ocppClient) {
        ocppClient.send(
                Action.AUTHORIZE,
                responseFactory.authorizeResponse(request.getMessageId(),
                        IdTokenInfoType.builder()
                                .status(AuthorizationStatusEnumType.INVALID)
                                .build()
                )
        );
    }

    /**
     * Sends status ACCEPTED for a valid token of any type, key codes included.
     */
    private void acceptToken(OcppMessage<AuthorizeRequestPayload> request, OcppChargingStationClient ocppClient) {
        ocppClient.send(
                Action.AUTHORIZE,
                responseFactory.authorizeResponse(request.getMessageId(),
                        IdTokenInfoType.builder()
                                .status(AuthorizationStatusEnumType.ACCEPTED)
                                .build()
                )
        );
    }
}
