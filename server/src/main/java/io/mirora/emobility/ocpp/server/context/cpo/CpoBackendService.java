/*
 * Contract between the OCPP server and the charge point operator backend. It covers token
 * authorization checks, station registration and password authentication, and connector and
 * online-state changes. It also carries transaction and meter updates and the outcomes of remote
 * start and stop commands.
 */
package io.mirora.emobility.ocpp.server.context.cpo;

import io.mirora.emobility.ocpp.model_2_0_1.availability.status.ConnectorStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenType;
import io.mirora.emobility.ocpp.model_2_0_1.metervalues.MeterValuesRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventRequestPayload;
import io.mirora.emobility.ocpp.server.configuration.ChargingStationDetails;
import io.mirora.emobility.ocpp.server.context.cpo.model.CpoChargingStationState;
import io.mirora.emobility.ocpp.server.context.cpo.model.RemoteStartCommandResult;
import io.mirora.emobility.ocpp.server.context.cpo.model.RemoteStopCommandResult;

import org.springframework.stereotype.Component;

@Component
public interface CpoBackendService {
  boolean isTokenValid(String chargingStationId, IdTokenType token);

  boolean isTransactionTokenAuthorized(String chargingStationId, IdTokenType token);

  void registerRemoteToken(String token);

  /**
   * The EVSE and connector ids are primitive ints, so callers must always pass both numbers.
   */
  void changeConnectorState(String chargingStationId, int evseId, int connectorId, ConnectorStatusEnumType status);

  void registerStation(String chargingStationId);

  void changeChargingStationState(String chargingStationId, CpoChargingStationState state);

  /**
   * Receives the raw OCPP 2.0.1 transaction event payload; any mapping to a backend format is left
   * to the implementation.
   */
  void sendSessionUpdate(String chargingStationId, TransactionEventRequestPayload payload);

  void notifyRemoteStartCommandResult(RemoteStartCommandResult result);

  void notifyRemoteStopCommandResult(RemoteStopCommandResult result);

  void changeChargingStationDetails(String chargingStationId, ChargingStationDetails stationDetails);

  /**
   * The password is passed on as given, neither encoded nor decoded here.
   */
  void changePassword(String chargingStationId, String password);

  /**
   * Returns true only when the implementation accepts this id and password pair.
   */
  boolean authenticateChargingStation(String chargingStationId, String password);

  boolean isChargingStationRegistered(String chargingStationId);

  /**
   * Takes the raw OCPP 2.0.1 meter values payload for the given station.
   */
  void sendMeterReading(String chargingStationId, MeterValuesRequestPayload request);
}
