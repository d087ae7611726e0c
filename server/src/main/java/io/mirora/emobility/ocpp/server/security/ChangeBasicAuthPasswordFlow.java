/*
 * Rotates a station's basic-auth password when the configured security profile uses basic auth.
 * execute generates a new password and sends it to the station as a SetVariables request for
 * SecurityCtrlr.BasicAuthPassword, then returns without waiting. The reply arrives later in a
 * callback. If the station accepted, that callback stores the password in the CPO backend and then
 * closes the station's websocket. An error reply is only logged, so the station and backend keep
 * their old password.
 */
package io.mirora.emobility.ocpp.server.security;

import io.mirora.emobility.ocpp.model_2_0_1.RequestFactory;
import io.mirora.emobility.ocpp.model_2_0_1.common.ComponentType;
import io.mirora.emobility.ocpp.model_2_0_1.common.VariableType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariableDataType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariableStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariablesResponsePayload;
import io.mirora.emobility.ocpp.server.ChargingStationIdToOcppChargingStationLookup;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;
import io.mirora.emobility.ocpp.server.context.cpo.CpoBackendService;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ChangeBasicAuthPasswordFlow {

    private static final Logger log = LoggerFactory.getLogger(ChangeBasicAuthPasswordFlow.class);

    private final SecurityProfileUtils securityProfileUtils;
    private final RequestFactory requestFactory;
    private final BasicAuthPasswordGenerator basicAuthPasswordGenerator;
    private final CpoBackendService cpoBackendService;
    private final ChargingStationIdToOcppChargingStationLookup chargingStationLookup;

    public void execute(String chargingStationId, OcppChargingStationClient ocppClient) {
        // Under SECURITY_PROFILE_3 basic auth is off, so no password is generated or sent.
        if (!securityProfileUtils.basicAuthEnabled()) {
            log.info("Security profile without Basic Auth active. Not changing the password. SessionId: {}, chargingStationId: {}",
                    ocppClient.getWebSocketSession().getId(), ocppClient.getChargingStationId());
            return;
        }

        // A fresh password is made on each call, so every rotation sends a different value.
        String newPassword = basicAuthPasswordGenerator.generate();

        // Asynchronous: the success and error lambdas run when the station answers, after execute
        // has returned. The error lambda only logs, so on an error reply neither side changes its
        // password.
        ocppClient.send(requestFactory
                        .setVariablesRequest(Collections.singletonList(SetVariableDataType.builder()
                                .variable(VariableType.builder()
                                        .name("BasicAuthPassword")
                                        .build())
                                .attributeValue(newPassword)
                                .component(ComponentType.builder()
                                        .name("SecurityCtrlr")
                                        .build())
                                .build())),
                responsePayload -> {
                    // Only the first result is checked, because the request carries exactly one
                    // variable. The backend is updated only after the station accepts, so it never
                    // stores a password the station refused; the connection is closed only when the
                    // backend stored it too, so the station is not made to reconnect with a password
                    // the backend does not know.
                    if (((SetVariablesResponsePayload) responsePayload).getSetVariableResult().get(0).getAttributeStatus().equals(SetVariableStatusEnumType.ACCEPTED)) {
                        try {
                            cpoBackendService.changePassword(chargingStationId, newPassword);
                        } catch (RuntimeException ex) {
                            // Returning here skips closing the connection, so the station keeps
                            // its current session even though the backend still holds the old
                            // password.
                            log.error("Password changed in charging station but not in CPO central system.", ex);
                            return;
                        }
                        // The client is looked up again by id rather than taken from the
                        // ocppClient argument.
                        chargingStationLookup.getOcppChargingStation(chargingStationId).closeWSConnection();
                    }
                },
                errorPayload ->
                        log.info("Changing password of station {} failed.", ocppClient.getChargingStationId())
        );
    }

    public ChangeBasicAuthPasswordFlow(final SecurityProfileUtils securityProfileUtils,
                                       final RequestFactory requestFactory,
                                       final BasicAuthPasswordGenerator basicAuthPasswordGenerator,
                                       final CpoBackendService cpoBackendService,
                                       final ChargingStationIdToOcppChargingStationLookup chargingStationLookup) {
        this.securityProfileUtils = securityProfileUtils;
        this.requestFactory = requestFactory;
        this.basicAuthPasswordGenerator = basicAuthPasswordGenerator;
        this.cpoBackendService = cpoBackendService;
        this.chargingStationLookup = chargingStationLookup;
    }
}
