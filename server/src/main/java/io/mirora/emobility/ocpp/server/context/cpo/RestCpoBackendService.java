/*
 * Forwards station events and server queries to the CPO backend through one RestTemplate rooted at
 * the configured backend URL, filling URI variables in argument order. The yes/no checks count
 * anything but a true body as false, and the other calls discard the response. Session updates and
 * meter readings are first repacked from OCPP payloads into backend request objects. Failed HTTP
 * calls raise RestTemplate's exceptions to the caller, except the 404 that the registration check
 * turns into false.
 */
package io.mirora.emobility.ocpp.server.context.cpo;

import io.mirora.emobility.ocpp.model_2_0_1.availability.status.ConnectorStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenType;
import io.mirora.emobility.ocpp.model_2_0_1.metervalues.MeterValuesRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventRequestPayload;
import io.mirora.emobility.ocpp.server.configuration.ChargingStationDetails;
import io.mirora.emobility.ocpp.server.context.cpo.model.CpoChargingStationState;
import io.mirora.emobility.ocpp.server.context.cpo.model.CpoSessionUpdateRequest;
import io.mirora.emobility.ocpp.server.context.cpo.model.CreateMeterReadingRequest;
import io.mirora.emobility.ocpp.server.context.cpo.model.MeterReading;
import io.mirora.emobility.ocpp.server.context.cpo.model.RemoteStartCommandResult;
import io.mirora.emobility.ocpp.server.context.cpo.model.RemoteStopCommandResult;
import java.util.Map;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.stereotype.Component;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

/**
 * REST client of the CPO backend, one HTTP call a method. The README lists the API it calls.
 */
@Component
public class RestCpoBackendService implements CpoBackendService {

  /**
   * Route prefix shared by the per-station calls. Its single placeholder takes the station id,
   * which each call passes as its first URI variable.
   */
  private static final String STATION = "/api/charging-stations/{chargingStationId}";

  private final RestTemplate restTemplate;

  public RestCpoBackendService(final RestTemplateBuilder restTemplateBuilder,
      @Value("${io.mirora.emobility.ocpp.server.cpo-backend.url}") final String cpoBackendUrl) {
    // The property has no default, so this bean cannot be created without it. rootUri prefixes it
    // to every relative path used below.
    this.restTemplate = restTemplateBuilder.rootUri(cpoBackendUrl).build();
  }

  @Override
  public boolean isTokenValid(final String chargingStationId, final IdTokenType token) {
    // Boolean.TRUE.equals gives false both for an empty body and for a false body, so either one
    // means the token is not valid.
    return Boolean.TRUE.equals(restTemplate.postForObject(STATION + "/tokens/validation", token, Boolean.class, chargingStationId));
  }

  @Override
  public boolean isTransactionTokenAuthorized(final String chargingStationId, final IdTokenType token) {
    return Boolean.TRUE.equals(restTemplate.postForObject(STATION + "/tokens/transaction-authorization", token, Boolean.class, chargingStationId));
  }

  @Override
  public void registerRemoteToken(final String token) {
    // Map.of refuses nulls, so a null token throws NullPointerException before any request is
    // sent.
    restTemplate.postForObject("/api/remote-tokens", Map.of("token", token), Void.class);
  }

  @Override
  public void changeConnectorState(final String chargingStationId, final int evseId, final int connectorId, final ConnectorStatusEnumType status) {
    // The URI variables fill the template in order: station id, then evseId, then connectorId. The
    // status goes in the body as a one-field object.
    restTemplate.put(STATION + "/evses/{evseId}/connectors/{connectorId}/state", Map.of("status", status), chargingStationId, evseId, connectorId);
  }

  @Override
  public void registerStation(final String chargingStationId) {
    // Posts no body; the path alone identifies the station.
    restTemplate.postForObject(STATION, null, Void.class, chargingStationId);
  }

  @Override
  public void changeChargingStationState(final String chargingStationId, final CpoChargingStationState state) {
    restTemplate.put(STATION + "/state", Map.of("state", state), chargingStationId);
  }

  @Override
  public void sendSessionUpdate(final String chargingStationId, final TransactionEventRequestPayload payload) {
    // Each optional part of the payload is null-checked, so an event without transaction info,
    // token, EVSE or event type still posts, with nulls in those fields. The payload timestamp
    // fills both updatedAt and timestamp.
    restTemplate.postForObject("/api/sessions", CpoSessionUpdateRequest.builder()
        .transactionId(payload.getTransactionInfo() != null ? payload.getTransactionInfo().getTransactionId() : null)
        .token(payload.getIdToken() != null ? payload.getIdToken().getIdToken() : null)
        .ocppChargingStationId(chargingStationId)
        .ocppEvseId(payload.getEvse() != null ? payload.getEvse().getId() : null)
        .eventType(payload.getEventType() != null ? payload.getEventType().toString() : null)
        .meterReading(new MeterReading(payload.getMeterValue()))
        .updatedAt(payload.getTimestamp())
        .timestamp(payload.getTimestamp())
        .reservationId(payload.getReservationId())
        .build(), Void.class);
  }

  @Override
  public void notifyRemoteStartCommandResult(final RemoteStartCommandResult result) {
    restTemplate.postForObject("/api/commands/start/results", result, Void.class);
  }

  @Override
  public void notifyRemoteStopCommandResult(final RemoteStopCommandResult result) {
    restTemplate.postForObject("/api/commands/stop/results", result, Void.class);
  }

  @Override
  public void changeChargingStationDetails(final String chargingStationId, final ChargingStationDetails stationDetails) {
    restTemplate.put(STATION + "/details", stationDetails, chargingStationId);
  }

  @Override
  public void changePassword(final String chargingStationId, final String password) {
    restTemplate.put(STATION + "/password", Map.of("password", password), chargingStationId);
  }

  @Override
  public boolean authenticateChargingStation(final String chargingStationId, final String password) {
    // Same false-on-empty rule as the token checks. A null password throws NullPointerException
    // from Map.of before the call.
    return Boolean.TRUE.equals(restTemplate.postForObject(STATION + "/authentication", Map.of("password", password), Boolean.class, chargingStationId));
  }

  /**
   * The backend answers 404 for a station it does not know.
   */
  @Override
  public boolean isChargingStationRegistered(final String chargingStationId) {
    // The body is read and dropped. Only NotFound is caught, so other client errors, server errors
    // and I/O failures still propagate.
    try {
      restTemplate.getForObject(STATION, Object.class, chargingStationId);
      return true;
    } catch (HttpClientErrorException.NotFound ex) {
      return false;
    }
  }

  @Override
  public void sendMeterReading(final String chargingStationId, final MeterValuesRequestPayload request) {
    // The meter values list is wrapped as it comes, and the EVSE id is copied directly from the
    // request.
    restTemplate.postForObject("/api/meter-readings", CreateMeterReadingRequest.builder()
        .ocppChargingStationId(chargingStationId)
        .meterReading(new MeterReading(request.getMeterValue()))
        .ocppEvseId(request.getEvseId())
        .build(), Void.class);
  }
}
