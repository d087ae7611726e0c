/*
 * Decides how to answer a charging station's BootNotification and what follow-up work to start.
 * handle first asks the CPO backend whether the station was already registered, then registers it,
 * and uses the earlier answer to choose a branch. The station is rejected if the check or
 * registration throws or validation fails; new stations go through a first-installation flow, and
 * known ones are accepted. Acceptance sends the response with the heartbeat interval, pushes
 * initial configuration and starts an asynchronous fetch of station details that is forwarded to
 * the backend.
 */
package io.mirora.emobility.ocpp.server.handler;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.ResponseFactory;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting.BootNotificationRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting.RegistrationStatusEnumType;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.configuration.ConfigurationService;
import io.mirora.emobility.ocpp.server.context.cpo.CpoBackendService;
import io.mirora.emobility.ocpp.server.security.ChangeBasicAuthPasswordFlow;
import io.mirora.emobility.ocpp.server.security.SecurityProfileUtils;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Handles OCPP BootNotificationRequest and returns a response.
 * The CSMS indicates in the response whether it accepts the Charging Station or not.
 *
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class BootNotificationRequestHandler implements OcppMessageHandlerTemplate<BootNotificationRequestPayload> {

    /**
     * Interval placed in ACCEPTED responses.
     */
    @Value("${io.mirora.emobility.ocpp.server.heartbeat-interval}")
    private int heartbeatInterval;

    /**
     * Interval placed in PENDING and REJECTED responses; it tells the station how long to wait
     * before sending another boot notification.
     */
    @Value("${io.mirora.emobility.ocpp.server.boot-notification-backoff}")
    private int bootNotificationRetryBackoff;

    private final ResponseFactory responseFactory;
    private final CpoBackendService cpoBackendService;
    private final SecurityProfileUtils securityProfileUtils;
    private final ChangeBasicAuthPasswordFlow changeBasicAuthPasswordFlow;
    private final ConfigurationService configurationService;

    @Override
    public Action supportedAction() {
        return Action.BOOT_NOTIFICATION;
    }

    @Override
    public void handle(OcppMessage<BootNotificationRequestPayload> request, OcppChargingStationClient ocppChargingStationClient) {

        final var chargingStationId = ocppChargingStationClient.getChargingStationId();
        log.info("Handling BootNotification. SessionId: {}, chargingStationId: {}",
                ocppChargingStationClient.getWebSocketSession().getId(), chargingStationId);

        final boolean knownStation;
        try {
            // The registration check must run before registerStation. In the reverse order every
            // station would look known, and the first-installation branch would never run.
            knownStation = cpoBackendService.isChargingStationRegistered(chargingStationId);
            cpoBackendService.registerStation(chargingStationId);
        } catch (Exception ex) {
            log.error("Exception occurred when registering charging station in CPO system. SessionId: {}, chargingStationId: {}",
                    ocppChargingStationClient.getWebSocketSession().getId(), chargingStationId, ex);
            handleInvalidChargePoint(request, ocppChargingStationClient);
            return;
        }

        if (!isChargeStationValid(request.getPayload())) {
            handleInvalidChargePoint(request, ocppChargingStationClient);
        } else if (!knownStation) {
            handleFirstInstallation(request, chargingStationId, ocppChargingStationClient);
        } else {
            handleValidChargePoint(request, ocppChargingStationClient);
        }
    }

    private void handleFirstInstallation(OcppMessage<BootNotificationRequestPayload> request, String chargingStationId, OcppChargingStationClient ocppClient) {
        // New stations under basic auth get PENDING first and then the password change flow; with
        // client certificates they are accepted at once. When neither profile is enabled, this
        // method sends no response.
        if (securityProfileUtils.basicAuthEnabled()) {
            ocppClient.send(Action.BOOT_NOTIFICATION, responseFactory.bootNotificationResponse(request.getMessageId(), bootNotificationRetryBackoff, RegistrationStatusEnumType.PENDING));
            changeBasicAuthPasswordFlow.execute(chargingStationId, ocppClient);
        } else if (securityProfileUtils.clientSideCertificateEnabled()) {
            handleValidChargePoint(request, ocppClient);
        }
    }

    private void handleInvalidChargePoint(OcppMessage<BootNotificationRequestPayload> request, OcppChargingStationClient ocppClient) {
        ocppClient.send(Action.BOOT_NOTIFICATION, responseFactory.bootNotificationResponse(request.getMessageId(), bootNotificationRetryBackoff, RegistrationStatusEnumType.REJECTED));
    }

    /**
     * The BOOT_NOTIFICATION response is sent before the initial configuration, so the station has
     * already been accepted when configuration requests arrive.
     */
    private void handleValidChargePoint(OcppMessage<BootNotificationRequestPayload> request, OcppChargingStationClient ocppClient) {
        ocppClient.send(Action.BOOT_NOTIFICATION, responseFactory.bootNotificationResponse(request.getMessageId(), heartbeatInterval, RegistrationStatusEnumType.ACCEPTED));
        configurationService.sendInitialConfiguration(ocppClient);

        // Get charging station details and save them asynchronously to CPO backend system
        synchronizeChargingStationDetails(ocppClient);
    }

    /**
     * Returns true for every payload, so the REJECTED branch in handle is reached only through the
     * backend exception path.
     */
    private boolean isChargeStationValid(BootNotificationRequestPayload request) {
        log.info("Checking if CSMP should accept Charge Station - any business logic can be added here...");
        return true;
    }

    private void synchronizeChargingStationDetails(final OcppChargingStationClient ocppClient) {
        // Returns without waiting for the fetch. A failed fetch or backend update is only logged,
        // and returning null from exceptionally stops the error from propagating further.
        configurationService.fetchChargingStationDetails(ocppClient)
                .thenAccept(configuration ->
                        cpoBackendService.changeChargingStationDetails(ocppClient.getChargingStationId(), configuration))
                .exceptionally(ex -> {
                    log.error("Unable to synchronize charging station {} configuration.",
                            ocppClient.getChargingStationId(), ex);
                    return null;
                });
    }
}
