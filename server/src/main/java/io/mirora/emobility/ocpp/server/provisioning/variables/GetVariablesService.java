/*
 * Sends one GetVariables request to a charging station, carrying the caller's whole list of
 * variable lookups as built by RequestFactory. Nothing here waits for or returns the station's
 * answer.
 */
package io.mirora.emobility.ocpp.server.provisioning.variables;

import io.mirora.emobility.ocpp.model_2_0_1.RequestFactory;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.GetVariableDataType;
import io.mirora.emobility.ocpp.server.OcppChargingStationClient;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class GetVariablesService {

    private final RequestFactory requestFactory;

    public void getVariables(List<GetVariableDataType> getVariableData, OcppChargingStationClient ocppChargingStationClient) {
        ocppChargingStationClient.send(
                requestFactory.getVariablesRequest(getVariableData)
        );
    }
}
