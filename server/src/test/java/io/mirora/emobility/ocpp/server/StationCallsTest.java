/*
 * Drives the running server as a charging station over its WebSocket and checks both the frames
 * the server answers with and the calls it makes on the mocked CPO backend. Each test takes a
 * fresh id from newStationId, connects through the base class's connect, which waits for the
 * ONLINE report, and then plays the station with StationClient. Answers are read by JSON pointer
 * into OCPP arrays: index 0 is the message type (3 for a result, 4 for an error), index 1 the
 * message id, and index 2 the payload or the error code. Backend failures are simulated by making
 * the mock throw RestClientException.
 */
package io.mirora.emobility.ocpp.server;

import com.fasterxml.jackson.databind.JsonNode;
import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.MessageType;
import io.mirora.emobility.ocpp.model_2_0_1.Request;
import io.mirora.emobility.ocpp.model_2_0_1.availability.status.ConnectorStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.EVSEType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenType;
import io.mirora.emobility.ocpp.model_2_0_1.diagnostics.NotifyEventRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.FirmwareStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.FirmwareStatusNotificationRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.metervalues.MeterValuesRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting.BootReasonEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting.ChargingStationType;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionType;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TriggerReasonEnumType;
import io.mirora.emobility.ocpp.server.configuration.OcppFeatureProfile;
import io.mirora.emobility.ocpp.server.context.cpo.model.CpoChargingStationState;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestClientException;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.WebSocketSession;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.awaitility.Awaitility.await;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

/**
 * What stations send the server over their WebSocket.
 */
class StationCallsTest extends ServerTestBase {

  /**
   * One token shared by the helpers and the stubs; Mockito matches plain stub arguments by equals,
   * so the token the server rebuilds from the frame must compare equal to this object.
   */
  private final IdTokenType token = IdTokenType.builder().idToken("04A1B2").type(IdTokenEnumType.ISO14443).build();

  /**
   * The boot tests check only the server's answer and the calls that follow it, not these station
   * details.
   */
  private Request boot() {
    return requests.bootNotificationRequest(BootReasonEnumType.POWER_UP, ChargingStationType.builder().model("M1").vendorName("V1").build());
  }

  /**
   * One GetVariables result entry in wire form, reported Accepted with the given value, which lets
   * a test tell the server whether a controller is available or enabled.
   */
  private static Map<String, Object> variableResult(final String component, final String variable, final String value) {
    return Map.of("attributeStatus", "Accepted", "attributeValue", value,
        "component", Map.of("name", component), "variable", Map.of("name", variable));
  }

  /**
   * Always transaction tx-1 with the shared token and seqNo 0; offline may be null, and the tests
   * pass null where the flag plays no part.
   */
  private Request transactionEvent(final TransactionEventEnumType type, final Boolean offline) {
    return requests.transactionEventRequest(TransactionEventRequestPayload.builder().eventType(type)
        .triggerReason(TriggerReasonEnumType.AUTHORIZED).seqNo(0).offline(offline).idToken(token)
        .transactionInfo(TransactionType.builder().transactionId("tx-1").build()).build());
  }

  /**
   * Follows a connection from the ONLINE report through the session listing and the
   * active-sessions gauge to the OFFLINE report and its removal from the listing.
   */
  @Test
  void connectionIsReportedCountedAndClosed() throws Exception {
    final String id = newStationId();
    final StationClient station = connect(id);
    verify(cpo, timeout(2000)).changeChargingStationState(id, CpoChargingStationState.ONLINE);
    // The listing is JSON text, so the id is matched together with its quotes under the
    // charging-station-id key.
    assertThat(rest.getForObject("/actuator/websocket-sessions", String.class)).contains("\"charging-station-id\":\"" + id + "\"");
    // At least 1 rather than exactly 1, because the gauge counts every open session on the shared
    // server, not only this one.
    assertThat(rest.getForObject("/actuator/metrics/websocket.active.sessions", JsonNode.class)
        .at("/measurements/0/value").asDouble()).isGreaterThanOrEqualTo(1);
    station.close();
    verify(cpo, timeout(2000)).changeChargingStationState(id, CpoChargingStationState.OFFLINE);
    // The trailing quote keeps, for example, CS-1 from matching inside CS-12; removal is awaited
    // because the listing may still hold the session for a moment after OFFLINE is reported.
    await().untilAsserted(() -> assertThat(rest.getForObject("/actuator/websocket-sessions", String.class)).doesNotContain(id + "\""));
  }

  /**
   * Replaces a station's session by reconnecting under the same id, then feeds the handler a close
   * event for the old session and checks that the last state sent to the backend is still ONLINE.
   */
  @Test
  void lateCloseOfAReplacedConnectionLeavesTheStationOnline(@Autowired final OcppSocketHandler handler,
      @Autowired final ChargingStationIdToOcppChargingStationLookup lookup) throws Exception {
    final String id = newStationId();
    try (StationClient first = connect(id)) {
      // Taken before the second handshake, while the lookup still maps the id to the first
      // session.
      final WebSocketSession replaced = lookup.getOcppChargingStation(id).getWebSocketSession();
      // Built directly rather than through connect, whose single-call ONLINE verification would
      // fail once the id has been reported ONLINE twice.
      try (StationClient second = new StationClient(port, id, PASSWORD, objectMapper)) {
        // Two ONLINE reports show the second session is in place before the stale close is
        // injected.
        verify(cpo, timeout(2000).times(2)).changeChargingStationState(id, CpoChargingStationState.ONLINE);
        // Calling the handler directly delivers the old session's close after the replacement,
        // regardless of when the real socket closes.
        handler.afterConnectionClosed(replaced, CloseStatus.GOING_AWAY);
        final ArgumentCaptor<CpoChargingStationState> states = ArgumentCaptor.forClass(CpoChargingStationState.class);
        // The captor's last value is the most recent state change for this id, so an OFFLINE sent
        // in response to the stale close would show up here.
        verify(cpo, atLeast(2)).changeChargingStationState(eq(id), states.capture());
        assertThat(states.getValue()).isEqualTo(CpoChargingStationState.ONLINE);
      }
    }
  }

  /**
   * Only PASSWORD is stubbed to authenticate and an unstubbed boolean mock method returns false,
   * so "wrong" ends in a 401 handshake and no state change for the station.
   */
  @Test
  void handshakeIsRefusedUnlessTheBackendAcceptsThePassword() {
    final String id = newStationId();
    assertThatThrownBy(() -> new StationClient(port, id, "wrong", objectMapper)).hasStackTraceContaining("401");
    verify(cpo).authenticateChargingStation(id, "wrong");
    verify(cpo, never()).changeChargingStationState(eq(id), any());
  }

  /**
   * A registered station is Accepted with interval 300 and registered; the server then sets
   * TxUpdatedInterval to 60 and asks for six variables, whose answers feed the feature profiles.
   */
  @Test
  void knownStationIsAcceptedConfiguredAndItsProfilesReachTheBackend() throws Exception {
    final String id = newStationId();
    when(cpo.isChargingStationRegistered(id)).thenReturn(true);
    try (StationClient station = connect(id)) {
      final JsonNode answer = station.call(boot());
      assertThat(answer.at("/2/status").asText()).isEqualTo("Accepted");
      assertThat(answer.at("/2/interval").asInt()).isEqualTo(300);
      verify(cpo).registerStation(id);
      final JsonNode setVariables = station.expectCall("SetVariables");
      assertThat(setVariables.at("/3/setVariableData/0/variable/name").asText()).isEqualTo("TxUpdatedInterval");
      assertThat(setVariables.at("/3/setVariableData/0/attributeValue").asText()).isEqualTo("60");
      station.reply(setVariables, Map.of("setVariableResult", List.of()));
      final JsonNode getVariables = station.expectCall("GetVariables");
      // Six variables are requested but only four are answered: SmartChargingCtrlr available and
      // enabled, and ReservationCtrlr available but not enabled.
      assertThat(getVariables.at("/3/getVariableData").size()).isEqualTo(6);
      station.reply(getVariables, Map.of("getVariableResult", List.of(
          variableResult("SmartChargingCtrlr", "Available", "true"), variableResult("SmartChargingCtrlr", "Enabled", "true"),
          variableResult("ReservationCtrlr", "Available", "true"), variableResult("ReservationCtrlr", "Enabled", "false"))));
      // The list is compared with equals, so order matters; it contains SMART_CHARGING, whose
      // controller was answered enabled, and no reservation profile, whose controller was not.
      verify(cpo, timeout(2000)).changeChargingStationDetails(eq(id), argThat(details -> details.getFeatureProfiles().equals(List.of(
          OcppFeatureProfile.CORE, OcppFeatureProfile.REMOTE_TRIGGER, OcppFeatureProfile.FIRMWARE_MANAGEMENT, OcppFeatureProfile.SMART_CHARGING))));
    }
  }

  /**
   * An unregistered station (the mock answers false) gets Pending with interval 30; the server
   * then sets a new BasicAuthPassword of at least 20 characters, passes it to the backend once the
   * station accepts it, and closes the connection.
   */
  @Test
  void firstInstallationIsPendingUntilTheNewPasswordIsSetThenDisconnected() throws Exception {
    final String id = newStationId();
    try (StationClient station = connect(id)) {
      final JsonNode answer = station.call(boot());
      assertThat(answer.at("/2/status").asText()).isEqualTo("Pending");
      assertThat(answer.at("/2/interval").asInt()).isEqualTo(30);
      final JsonNode setVariables = station.expectCall("SetVariables");
      assertThat(setVariables.at("/3/setVariableData/0/component/name").asText()).isEqualTo("SecurityCtrlr");
      assertThat(setVariables.at("/3/setVariableData/0/variable/name").asText()).isEqualTo("BasicAuthPassword");
      // Read from the frame so that the backend call can be checked for exactly this value.
      final String newPassword = setVariables.at("/3/setVariableData/0/attributeValue").asText();
      assertThat(newPassword).hasSizeGreaterThanOrEqualTo(20);
      station.reply(setVariables, Map.of("setVariableResult", List.of(Map.of("attributeStatus", "Accepted",
          "component", Map.of("name", "SecurityCtrlr"), "variable", Map.of("name", "BasicAuthPassword")))));
      verify(cpo, timeout(2000)).changePassword(id, newPassword);
      // The server closes the session, so the test waits until it is no longer open instead of
      // closing it itself.
      await().until(() -> !station.isOpen());
    }
  }

  /**
   * Boot while the backend's registerStation throws: the answer is Rejected and the server sends
   * nothing afterwards.
   */
  @Test
  void bootIsRejectedWhenTheBackendCannotRegisterTheStation() throws Exception {
    final String id = newStationId();
    doThrow(new RestClientException("down")).when(cpo).registerStation(id);
    try (StationClient station = connect(id)) {
      assertThat(station.call(boot()).at("/2/status").asText()).isEqualTo("Rejected");
      // nextWithin returns null when no frame arrives in 300 ms, which is how the absence of any
      // follow-up call is shown.
      assertThat(station.nextWithin(300)).isNull();
    }
  }

  @Test
  void heartbeatIsAnsweredWithTheCurrentTime() throws Exception {
    try (StationClient station = connect(newStationId())) {
      // Only checks that currentTime is present and not empty, not its value.
      assertThat(station.call(requests.heartbeatRequest()).at("/2/currentTime").asText()).isNotEmpty();
    }
  }

  @Test
  void connectorStatusReachesTheBackend() throws Exception {
    final String id = newStationId();
    try (StationClient station = connect(id)) {
      // Type 3 is a CALLRESULT; EVSE 1 and connector 2 reach the backend in that order together
      // with the status.
      assertThat(station.call(requests.statusNotificationRequest(ConnectorStatusEnumType.OCCUPIED, 1, 2)).get(0).asInt()).isEqualTo(3);
      verify(cpo).changeConnectorState(id, 1, 2, ConnectorStatusEnumType.OCCUPIED);
    }
  }

  /**
   * The status follows the backend: the stubbed token is Accepted, BLOCKED is unstubbed so the
   * mock answers false and the server replies Blocked, and a throwing backend gives Invalid rather
   * than an error frame.
   */
  @Test
  void authorizeFollowsTheBackendAndIsInvalidWhenItFails() throws Exception {
    final String id = newStationId();
    final IdTokenType blocked = IdTokenType.builder().idToken("BLOCKED").type(IdTokenEnumType.ISO14443).build();
    final IdTokenType failing = IdTokenType.builder().idToken("FAIL").type(IdTokenEnumType.ISO14443).build();
    when(cpo.isTokenValid(id, token)).thenReturn(true);
    when(cpo.isTokenValid(id, failing)).thenThrow(new RestClientException("down"));
    try (StationClient station = connect(id)) {
      assertThat(station.call(requests.authorizeRequest(token)).at("/2/idTokenInfo/status").asText()).isEqualTo("Accepted");
      assertThat(station.call(requests.authorizeRequest(blocked)).at("/2/idTokenInfo/status").asText()).isEqualTo("Blocked");
      assertThat(station.call(requests.authorizeRequest(failing)).at("/2/idTokenInfo/status").asText()).isEqualTo("Invalid");
    }
  }

  /**
   * A key code the backend does not accept is answered Blocked at once on the first three tries,
   * while the fourth answer is held back.
   */
  @Test
  void keyCodeFailuresAreBlockedAtOnceThreeTimesThenAfterADelay() throws Exception {
    final IdTokenType keyCode = IdTokenType.builder().idToken("1234").type(IdTokenEnumType.KEY_CODE).build();
    try (StationClient station = connect(newStationId())) {
      for (int retry = 1; retry <= 3; retry++) {
        assertThat(station.call(requests.authorizeRequest(keyCode)).at("/2/idTokenInfo/status").asText()).isEqualTo("Blocked");
      }
      final Request fourth = requests.authorizeRequest(keyCode);
      station.send(fourth);
      // The 3 s window lies below the delay and next's 10 s wait lies above it, so the test passes
      // only if the answer arrives between the two.
      assertThat(station.nextWithin(3000)).as("the fourth failure waits 4 s").isNull();
      final JsonNode answer = station.next();
      // The late frame is matched by message id so that it is known to answer the fourth request.
      assertThat(answer.get(1).asText()).isEqualTo(fourth.messageId());
      assertThat(answer.at("/2/idTokenInfo/status").asText()).isEqualTo("Blocked");
    }
  }

  /**
   * isTransactionTokenAuthorized decides the Started answer; an accepted start is forwarded to the
   * backend as a session update carrying tx-1.
   */
  @Test
  void startedTransactionWithValidTokenIsForwardedAndAccepted() throws Exception {
    final String id = newStationId();
    when(cpo.isTransactionTokenAuthorized(id, token)).thenReturn(true);
    try (StationClient station = connect(id)) {
      assertThat(station.call(transactionEvent(TransactionEventEnumType.STARTED, null)).at("/2/idTokenInfo/status").asText()).isEqualTo("Accepted");
      verify(cpo).sendSessionUpdate(eq(id), argThat(payload -> "tx-1".equals(payload.getTransactionInfo().getTransactionId())));
    }
  }

  /**
   * A start whose token is not authorized is always answered Invalid, but it reaches the backend
   * only when the event says offline true.
   */
  @Test
  void startedTransactionWithInvalidTokenIsForwardedOnlyWhenStartedOffline() throws Exception {
    final String id = newStationId();
    try (StationClient station = connect(id)) {
      assertThat(station.call(transactionEvent(TransactionEventEnumType.STARTED, false)).at("/2/idTokenInfo/status").asText()).isEqualTo("Invalid");
      // Checked immediately after the answer: with offline false, no session update is sent.
      verify(cpo, never()).sendSessionUpdate(eq(id), any());
      assertThat(station.call(transactionEvent(TransactionEventEnumType.STARTED, true)).at("/2/idTokenInfo/status").asText()).isEqualTo("Invalid");
      verify(cpo, timeout(1000)).sendSessionUpdate(eq(id), argThat(payload -> payload.getOffline()));
      // Nothing else may follow within 300 ms, so the rejected start leads to no further frame to
      // the station.
      assertThat(station.nextWithin(300)).isNull();
    }
  }

  /**
   * UPDATED is Accepted without any authorization stub; once sendSessionUpdate throws, the ENDED
   * event gets a CALLERROR (type 4) with code GenericError instead of a result.
   */
  @Test
  void transactionUpdateIsAcceptedOrGetsCallErrorWhenTheBackendFails() throws Exception {
    final String id = newStationId();
    try (StationClient station = connect(id)) {
      assertThat(station.call(transactionEvent(TransactionEventEnumType.UPDATED, null)).at("/2/idTokenInfo/status").asText()).isEqualTo("Accepted");
      doThrow(new RestClientException("down")).when(cpo).sendSessionUpdate(eq(id), any());
      final JsonNode error = station.call(transactionEvent(TransactionEventEnumType.ENDED, null));
      assertThat(error.get(0).asInt()).isEqualTo(4);
      assertThat(error.get(2).asText()).isEqualTo("GenericError");
    }
  }

  @Test
  void meterValuesReachTheBackendOrGetCallErrorWhenItFails() throws Exception {
    final String id = newStationId();
    final Request meterValues = requests.meterValuesRequest(MeterValuesRequestPayload.builder().evseId(1).meterValue(List.of()).build());
    try (StationClient station = connect(id)) {
      assertThat(station.call(meterValues).get(0).asInt()).isEqualTo(3);
      verify(cpo).sendMeterReading(eq(id), argThat(payload -> payload.getEvseId() == 1));
      doThrow(new RestClientException("down")).when(cpo).sendMeterReading(eq(id), any());
      final JsonNode error = station.call(requests.meterValuesRequest(MeterValuesRequestPayload.builder().evseId(1).build()));
      assertThat(error.get(0).asInt()).isEqualTo(4);
      // Index 3 of a CALLERROR holds the description text the server chose for a failed meter
      // sync.
      assertThat(error.get(3).asText()).isEqualTo("Unable to sync meter reading.");
    }
  }

  @Test
  void notifyEventIsAcknowledged() throws Exception {
    try (StationClient station = connect(newStationId())) {
      // Compared as text ending in an empty-object payload, that is, a result of the form
      // [3,id,{}].
      assertThat(station.call(requests.notifyEvent(NotifyEventRequestPayload.builder().seqNo(0).build())).toString()).endsWith(",{}]");
    }
  }

  @Test
  void unrequestedNotifyReportIsAcknowledged() throws Exception {
    try (StationClient station = connect(newStationId())) {
      // A report the server never requested is still answered with a CALLRESULT (type 3).
      assertThat(station.call(requests.notifyReportRequest(999_999, false, 0, List.of())).get(0).asInt()).isEqualTo(3);
    }
  }

  @Test
  void securityEventIsAcknowledged() throws Exception {
    try (StationClient station = connect(newStationId())) {
      // Sent as raw JSON, so the message id sec-1 is fixed and the complete result frame can be
      // compared as text.
      station.send("[2,\"sec-1\",\"SecurityEventNotification\",{\"type\":\"FirmwareUpdated\",\"timestamp\":\"2026-01-01T00:00:00Z\"}]");
      assertThat(station.next().toString()).isEqualTo("[3,\"sec-1\",{}]");
    }
  }

  @Test
  void firmwareStatusIsAcknowledged() throws Exception {
    try (StationClient station = connect(newStationId())) {
      // Only the CALLRESULT is checked; no backend call is verified for firmware status.
      assertThat(station.call(requests.firmwareStatusNotificationRequest(
          new FirmwareStatusNotificationRequestPayload(FirmwareStatusEnumType.INSTALLED, 1))).get(0).asInt()).isEqualTo(3);
    }
  }

  @Test
  void dataTransferFromAStationIsAnsweredByTheGenericProcessor() throws Exception {
    try (StationClient station = connect(newStationId())) {
      final JsonNode answer = station.call(requests.dataTransferRequest("msg", "hello", "any-vendor"));
      assertThat(answer.at("/2/status").asText()).isEqualTo("Accepted");
      // The fixed default text in data shows that the generic processor answered, whatever the
      // vendor id.
      assertThat(answer.at("/2/data").asText()).startsWith("This is default impl.");
    }
  }

  /**
   * A ChangeAvailability sent by the station has no handler on the server: it gets a NotSupported
   * CALLERROR, the heartbeat that follows is still answered so the connection survives, and the
   * unhandled call is still logged as a CALL.
   */
  @Test
  void callWithoutHandlerIsLoggedAndAnsweredNotSupported() throws Exception {
    final String id = newStationId();
    try (StationClient station = connect(id)) {
      final JsonNode error = station.call(requests.changeAvailabilityRequest(null, EVSEType.builder().id(1).build()));
      assertThat(error.get(0).asInt()).isEqualTo(4);
      assertThat(error.get(2).asText()).isEqualTo("NotSupported");
      assertThat(station.call(requests.heartbeatRequest()).get(0).asInt()).isEqualTo(3);
      verify(ocppLogService).captureMessage(eq(id), anyString(), anyString(), eq(MessageType.CALL), eq(Action.CHANGE_AVAILABILITY));
    }
  }

  @Test
  void everyFrameInAndOutIsCaptured() throws Exception {
    final String id = newStationId();
    try (StationClient station = connect(id)) {
      final Request heartbeat = requests.heartbeatRequest();
      station.call(heartbeat);
      // The inbound call is already logged when its answer arrives, so it is verified at once;
      // logging of the outbound result is awaited for up to 1 s.
      verify(ocppLogService).captureMessage(eq(id), anyString(), eq(heartbeat.messageId()), eq(MessageType.CALL), eq(Action.HEARTBEAT));
      verify(ocppLogService, timeout(1000)).captureMessage(eq(id), anyString(), eq(heartbeat.messageId()), eq(MessageType.CALLRESULT), eq(Action.HEARTBEAT));
    }
  }
}
