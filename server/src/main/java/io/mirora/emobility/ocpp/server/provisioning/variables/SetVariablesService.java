/*
 * Sends one SetVariables request to a charging station, carrying the caller's whole list of
 * variable changes as built by RequestFactory. The station's answer arrives separately, under the
 * SET_VARIABLES action that SetVariablesResponseHandler serves.
 */
package io.mirora.emobility.ocpp.server.provisioning.variables;

import io.mirora.emobility.ocpp.model_2_0_1.RequestFactory;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariableDataType;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class SetVariablesService {

    private final RequestFactory requestFactory;

    public void setVariables(List<SetVariableDataType> setVariableData, OcppChargingStationClient ocppChargingStationClient) {
        ocppChargingStationClient.send(
                requestFactory.setVariablesRequest(setVariableData)
        );
    }
}
