/*
 * Each test connects a test station client and starts a REST call from the CPO side without
 * waiting. It then reads the OCPP call the station receives, answers it, and checks both the REST
 * response and what was reported to the mocked CPO backend. Element 3 of an OCPP-J CALL array is
 * its payload, which is why the tests read index 3 or the /3 pointer. Together the tests pin how
 * REST bodies map to OCPP payloads and how station answers map back. Typed routes turn answers
 * into upper-case enum names, while the generic and certificate routes pass them through. They
 * also pin which routes give 404 for an unknown station or 504 for a silent one.
 */
package io.mirora.emobility.ocpp.server;

import com.fasterxml.jackson.databind.JsonNode;
import io.mirora.emobility.ocpp.model_2_0_1.common.ComponentType;
import io.mirora.emobility.ocpp.model_2_0_1.common.VariableType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.ReportBaseEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.ReportDataType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.GetVariableDataType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariableDataType;
import io.mirora.emobility.ocpp.server.context.cpo.model.CommandResultStatus;
import io.mirora.emobility.ocpp.server.context.cpo.model.RemoteStartCommandResult;
import io.mirora.emobility.ocpp.server.context.cpo.model.RemoteStopCommandResult;
import io.mirora.emobility.ocpp.server.provisioning.reports.GetBaseReportService;
import io.mirora.emobility.ocpp.server.provisioning.variables.GetVariablesService;
import io.mirora.emobility.ocpp.server.provisioning.variables.SetVariablesService;
import io.mirora.emobility.ocpp.server.security.ChangeBasicAuthPasswordFlow;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestClientException;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.PATCH;
import static org.springframework.http.HttpMethod.POST;

/**
 * The CPO drives a station through the server.
 */
class CpoApiTest extends ServerTestBase {

  /**
   * Reply payload used wherever only an accepted status matters.
   */
  private static final Map<String, Object> ACCEPTED = Map.of("status", "Accepted");

  /**
   * Used only in the last test, to get the server-side client for a connected station id.
   */
  @Autowired
  ChargingStationIdToOcppChargingStationLookup lookup;

  /**
   * Every station route in this class is built on this prefix; for example, stationPath("abc")
   * gives /api/charging-stations/abc.
   */
  private static String stationPath(final String id) {
    return "/api/charging-stations/" + id;
  }

  @Test
  void availabilityOfStationEvseAndConnectorIsChanged() throws Exception {
    final String id = newStationId();
    // Try-with-resources closes the station connection even when an assertion fails.
    try (StationClient station = connect(id)) {
      final CompletableFuture<ResponseEntity<JsonNode>> response = restCall(PATCH, stationPath(id) + "/availability/connector",
          Map.of("availabilityType", "INOPERATIVE", "evseId", 1, "connectorId", 2));
      // The connector route nests both ids under evse, and the REST value INOPERATIVE becomes the
      // OCPP value Inoperative.
      final JsonNode call = station.expectCall("ChangeAvailability");
      assertThat(call.get(3).toString()).isEqualTo("{\"operationalStatus\":\"Inoperative\",\"evse\":{\"id\":1,\"connectorId\":2}}");
      station.reply(call, Map.of("status", "Scheduled"));
      // The station's Scheduled comes back as the REST enum name SCHEDULED.
      assertThat(response.get().getBody().toString()).isEqualTo("{\"status\":\"SCHEDULED\"}");

      final CompletableFuture<ResponseEntity<JsonNode>> evse = restCall(PATCH, stationPath(id) + "/availability/evse",
          Map.of("availabilityType", "OPERATIVE", "evseId", 1));
      final JsonNode evseCall = station.expectCall("ChangeAvailability");
      // The evse route sends the EVSE without any connectorId.
      assertThat(evseCall.get(3).toString()).isEqualTo("{\"operationalStatus\":\"Operative\",\"evse\":{\"id\":1}}");
      station.reply(evseCall, ACCEPTED);
      assertThat(evse.get().getBody().get("status").asText()).isEqualTo("ACCEPTED");

      final CompletableFuture<ResponseEntity<JsonNode>> whole = restCall(PATCH, stationPath(id) + "/availability", Map.of("availabilityType", "OPERATIVE"));
      final JsonNode wholeCall = station.expectCall("ChangeAvailability");
      // The station-wide route sends no evse at all. An error reply is then reported as REJECTED
      // rather than failing the request.
      assertThat(wholeCall.get(3).has("evse")).isFalse();
      station.replyError(wholeCall);
      assertThat(whole.get().getBody().get("status").asText()).isEqualTo("REJECTED");
    }
  }

  @Test
  void configurationIsCollectedFromNotifyReportParts() throws Exception {
    final String id = newStationId();
    try (StationClient station = connect(id)) {
      final CompletableFuture<ResponseEntity<JsonNode>> response = restCall(GET, stationPath(id) + "/configurations", null);
      final JsonNode getBaseReport = station.expectCall("GetBaseReport");
      // The configuration route asks for the ConfigurationInventory base report.
      assertThat(getBaseReport.at("/3/reportBase").asText()).isEqualTo("ConfigurationInventory");
      // The id is read back from the call rather than chosen by the test, so the NotifyReport
      // parts below can quote it.
      final int requestId = getBaseReport.at("/3/requestId").asInt();
      station.reply(getBaseReport, ACCEPTED);
      // The REST response holds keys from both parts in one group, so the server merges parts
      // under the request id before answering.
      station.call(requests.notifyReportRequest(requestId, true, 0, List.of(objectMapper.convertValue(Map.of(
          "component", Map.of("name", "SampledDataCtrlr"), "variable", Map.of("name", "TxUpdatedInterval"),
          "variableAttribute", List.of(Map.of("value", "60", "mutability", "ReadWrite")),
          "variableCharacteristics", Map.of("dataType", "integer", "unit", "s")), ReportDataType.class))));
      station.call(requests.notifyReportRequest(requestId, false, 1, List.of(objectMapper.convertValue(Map.of(
          "component", Map.of("name", "SampledDataCtrlr"), "variable", Map.of("name", "Enabled", "instance", "Main"),
          "variableAttribute", List.of(Map.of("type", "Target", "value", "x"), Map.of("type", "Actual", "value", "true", "mutability", "ReadOnly"))),
          ReportDataType.class))));
      final JsonNode group = response.get().getBody().at("/configGroups/0");
      assertThat(group.get("component").asText()).isEqualTo("SampledDataCtrlr");
      assertThat(group.at("/keys/0/name").asText()).isEqualTo("TxUpdatedInterval");
      // dataType integer maps to INTEGER, and mutability ReadWrite maps to READ_WRITE.
      assertThat(group.at("/keys/0/type").asText()).isEqualTo("INTEGER");
      assertThat(group.at("/keys/0/accessibility").asText()).isEqualTo("READ_WRITE");
      assertThat(group.at("/keys/0/required").asBoolean()).isTrue();
      // A variable instance is appended after a dot, giving Enabled.Main. Of the two attributes,
      // the Actual one supplies the value, not the Target one, and ReadOnly mutability maps to
      // READ.
      assertThat(group.at("/keys/1/name").asText()).isEqualTo("Enabled.Main");
      assertThat(group.at("/keys/1/value").asText()).isEqualTo("true");
      assertThat(group.at("/keys/1/accessibility").asText()).isEqualTo("READ");

      final CompletableFuture<ResponseEntity<JsonNode>> failed = restCall(GET, stationPath(id) + "/configurations", null);
      station.replyError(station.expectCall("GetBaseReport"));
      // An error reply to GetBaseReport gives 504 well before any full timeout would pass; the 500
      // ms bound on get enforces that.
      assertThat(failed.get(500, TimeUnit.MILLISECONDS).getStatusCodeValue()).as("an error reply ends the wait").isEqualTo(504);
    }
  }

  @Test
  void dataTransferReachesTheStation() throws Exception {
    final String id = newStationId();
    try (StationClient station = connect(id)) {
      final CompletableFuture<ResponseEntity<JsonNode>> response = restCall(POST, stationPath(id) + "/data-transfer",
          Map.of("vendorId", "VPC", "messageId", "m1", "data", Map.of("a", 1)));
      final JsonNode call = station.expectCall("DataTransfer");
      // Comparing the whole JSON string pins the field order too: messageId, data, vendorId.
      assertThat(call.get(3).toString()).isEqualTo("{\"messageId\":\"m1\",\"data\":{\"a\":1},\"vendorId\":\"VPC\"}");
      station.reply(call, Map.of("status", "UnknownMessageId"));
      // UnknownMessageId becomes the enum name UNKNOWN_MESSAGE_ID.
      assertThat(response.get().getBody().get("status").asText()).isEqualTo("UNKNOWN_MESSAGE_ID");
    }
  }

  @Test
  void genericCommandReturnsTheStationsAnswer() throws Exception {
    final String id = newStationId();
    try (StationClient station = connect(id)) {
      final CompletableFuture<ResponseEntity<JsonNode>> response = restCall(POST, stationPath(id) + "/execute",
          Map.of("action", "TriggerMessage", "payload", Map.of("requestedMessage", "Heartbeat")));
      final JsonNode call = station.expectCall("TriggerMessage");
      // The payload map reaches the station field for field, here requestedMessage Heartbeat.
      assertThat(call.at("/3/requestedMessage").asText()).isEqualTo("Heartbeat");
      station.reply(call, Map.of("status", "NotImplemented"));
      // Unlike the typed routes, the station's answer is returned verbatim, so NotImplemented
      // keeps its case.
      assertThat(response.get().getBody().toString()).isEqualTo("{\"status\":\"NotImplemented\"}");
    }
  }

  @Test
  void firmwareUpdateReachesTheStation() throws Exception {
    final String id = newStationId();
    try (StationClient station = connect(id)) {
      final CompletableFuture<ResponseEntity<JsonNode>> response = restCall(POST, stationPath(id) + "/firmware-update",
          Map.of("requestId", 4, "location", "https://firmware/v2.bin", "retrieveDateTime", "2026-01-01T00:00:00Z"));
      final JsonNode call = station.expectCall("UpdateFirmware");
      assertThat(call.at("/3/requestId").asInt()).isEqualTo(4);
      // The flat REST body is reshaped: location moves under a firmware object, while requestId
      // stays at the top as 4. AcceptedCanceled later maps to ACCEPTED_CANCELED.
      assertThat(call.at("/3/firmware/location").asText()).isEqualTo("https://firmware/v2.bin");
      station.reply(call, Map.of("status", "AcceptedCanceled"));
      assertThat(response.get().getBody().get("status").asText()).isEqualTo("ACCEPTED_CANCELED");
    }
  }

  @Test
  void certificateIsInstalled() throws Exception {
    final String id = newStationId();
    try (StationClient station = connect(id)) {
      final CompletableFuture<ResponseEntity<JsonNode>> response = restCall(POST, stationPath(id) + "/certificates",
          Map.of("certificateType", "V2GRootCertificate", "certificate", "PEM"));
      final JsonNode call = station.expectCall("InstallCertificate");
      assertThat(call.get(3).toString()).isEqualTo("{\"certificateType\":\"V2GRootCertificate\",\"certificate\":\"PEM\"}");
      // The reply carries a Failed status with a reason code, to show that extra fields survive
      // the round trip.
      station.reply(call, Map.of("status", "Failed", "statusInfo", Map.of("reasonCode", "Expired")));
      // Request and reply both pass through as written, statusInfo included, with no mapping to
      // enum names.
      assertThat(response.get().getBody().toString()).isEqualTo("{\"status\":\"Failed\",\"statusInfo\":{\"reasonCode\":\"Expired\"}}");
    }
  }

  @Test
  void remoteStartAndStopReachTheStationAndTheBackend() throws Exception {
    final String id = newStationId();
    try (StationClient station = connect(id)) {
      final CompletableFuture<ResponseEntity<JsonNode>> start = restCall(POST, stationPath(id) + "/commands/start",
          Map.of("ocppEvseId", 1, "token", "remote-token", "remoteStartId", 42));
      final JsonNode startCall = station.expectCall("RequestStartTransaction");
      // ocppEvseId becomes evseId, and the token string is wrapped as an idToken of type Central.
      assertThat(startCall.get(3).toString()).isEqualTo("{\"evseId\":1,\"remoteStartId\":42,\"idToken\":{\"idToken\":\"remote-token\",\"type\":\"Central\"}}");
      station.reply(startCall, Map.of("status", "Accepted", "transactionId", "tx-9"));
      // The REST call answers 204 with no body whatever the station said; the station's verdict
      // goes to the backend instead.
      assertThat(start.get().getStatusCodeValue()).isEqualTo(204);
      // Verified without a timeout, so the remote token must already be registered with the
      // backend by the time the 204 arrives.
      verify(cpo).registerRemoteToken("remote-token");
      // The result report is asynchronous, hence the 1 second timeout. It carries remoteStartId 42
      // and the transaction id tx-9 from the station's reply.
      verify(cpo, timeout(1000)).notifyRemoteStartCommandResult(new RemoteStartCommandResult(CommandResultStatus.ACCEPTED, 42, "tx-9"));

      final CompletableFuture<ResponseEntity<JsonNode>> rejectedStart = restCall(POST, stationPath(id) + "/commands/start",
          Map.of("ocppEvseId", 1, "token", "remote-token", "remoteStartId", 43));
      station.reply(station.expectCall("RequestStartTransaction"), Map.of("status", "Rejected"));
      assertThat(rejectedStart.get().getStatusCodeValue()).isEqualTo(204);
      // A rejected start whose reply has no transactionId is reported with a null transaction id.
      verify(cpo, timeout(1000)).notifyRemoteStartCommandResult(new RemoteStartCommandResult(CommandResultStatus.REJECTED, 43, null));

      final CompletableFuture<ResponseEntity<JsonNode>> stop = restCall(POST, stationPath(id) + "/commands/stop", Map.of("transactionId", "tx-9"));
      station.reply(station.expectCall("RequestStopTransaction"), Map.of("status", "Rejected"));
      assertThat(stop.get().getStatusCodeValue()).isEqualTo(204);
      // A stop is reported with the transaction id taken from the REST request, here tx-9,
      // alongside the station's status.
      verify(cpo, timeout(1000)).notifyRemoteStopCommandResult(new RemoteStopCommandResult(CommandResultStatus.REJECTED, "tx-9"));
    }
  }

  @Test
  void oldRemoteRoutesTakeTheStationFromTheBodyAndReportErrorsAsRejected() throws Exception {
    final String id = newStationId();
    try (StationClient station = connect(id)) {
      // These routes sit outside the per-station prefix and take the station id from the body
      // field ocppChargingStationId.
      final CompletableFuture<ResponseEntity<JsonNode>> start = restCall(POST, "/api/commands/start",
          Map.of("ocppChargingStationId", id, "ocppEvseId", 2, "token", "t", "remoteStartId", 7));
      station.replyError(station.expectCall("RequestStartTransaction"));
      // An error reply from the station still yields 204, and the backend hears REJECTED for
      // remoteStartId 7.
      assertThat(start.get().getStatusCodeValue()).isEqualTo(204);
      verify(cpo, timeout(1000)).notifyRemoteStartCommandResult(new RemoteStartCommandResult(CommandResultStatus.REJECTED, 7, null));

      final CompletableFuture<ResponseEntity<JsonNode>> stop = restCall(POST, "/api/commands/stop",
          Map.of("ocppChargingStationId", id, "transactionId", "tx-7"));
      final JsonNode stopCall = station.expectCall("RequestStopTransaction");
      // The old stop route forwards the transaction id from the body unchanged.
      assertThat(stopCall.at("/3/transactionId").asText()).isEqualTo("tx-7");
      station.reply(stopCall, ACCEPTED);
      assertThat(stop.get().getStatusCodeValue()).isEqualTo(204);
      // Accepted is reported to the backend as ACCEPTED with tx-7.
      verify(cpo, timeout(1000)).notifyRemoteStopCommandResult(new RemoteStopCommandResult(CommandResultStatus.ACCEPTED, "tx-7"));
    }
  }

  @Test
  void resetIsSentAsImmediateForHard() throws Exception {
    final String id = newStationId();
    try (StationClient station = connect(id)) {
      final CompletableFuture<ResponseEntity<JsonNode>> response = restCall(POST, stationPath(id) + "/commands/reset", Map.of("type", "HARD"));
      final JsonNode call = station.expectCall("Reset");
      // HARD is sent as the OCPP reset type Immediate.
      assertThat(call.at("/3/type").asText()).isEqualTo("Immediate");
      station.reply(call, Map.of("status", "Scheduled"));
      // The station may answer Scheduled, and the REST reply echoes it as SCHEDULED.
      assertThat(response.get().getBody().get("status").asText()).isEqualTo("SCHEDULED");
    }
  }

  @Test
  void connectorIsUnlocked() throws Exception {
    final String id = newStationId();
    try (StationClient station = connect(id)) {
      final CompletableFuture<ResponseEntity<JsonNode>> response = restCall(POST, stationPath(id) + "/commands/unlock",
          Map.of("ocppEvseId", 1, "ocppConnectorId", 2));
      final JsonNode call = station.expectCall("UnlockConnector");
      // ocppEvseId and ocppConnectorId become evseId and connectorId, and the Unlocked reply maps
      // to UNLOCKED.
      assertThat(call.get(3).toString()).isEqualTo("{\"evseId\":1,\"connectorId\":2}");
      station.reply(call, Map.of("status", "Unlocked"));
      assertThat(response.get().getBody().get("status").asText()).isEqualTo("UNLOCKED");
    }
  }

  @Test
  void unknownStationGives404OnEveryRoute() {
    // Covers every route against a station id that is not connected, including the old stop route
    // that takes the id from its body.
    final String path = stationPath("nobody");
    final List<ResponseEntity<JsonNode>> responses = List.of(
        rest.exchange(path + "/availability", PATCH, new HttpEntity<>(Map.of("availabilityType", "OPERATIVE")), JsonNode.class),
        rest.exchange(path + "/configurations", GET, null, JsonNode.class),
        rest.postForEntity(path + "/data-transfer", Map.of("vendorId", "VPC"), JsonNode.class),
        rest.postForEntity(path + "/execute", Map.of("action", "Heartbeat"), JsonNode.class),
        rest.postForEntity(path + "/firmware-update", Map.of("requestId", 1, "location", "l", "retrieveDateTime", "2026-01-01T00:00:00Z"), JsonNode.class),
        rest.postForEntity(path + "/certificates", Map.of("certificateType", "MORootCertificate", "certificate", "PEM"), JsonNode.class),
        rest.postForEntity(path + "/commands/start", Map.of("token", "t"), JsonNode.class),
        rest.postForEntity("/api/commands/stop", Map.of("ocppChargingStationId", "nobody", "transactionId", "t"), JsonNode.class),
        rest.postForEntity(path + "/commands/reset", Map.of("type", "SOFT"), JsonNode.class),
        rest.postForEntity(path + "/commands/unlock", Map.of("ocppEvseId", 1, "ocppConnectorId", 1), JsonNode.class));
    // allSatisfy reports each response that fails, not just the first.
    assertThat(responses).allSatisfy(response -> assertThat(response.getStatusCodeValue()).isEqualTo(404));
    // Only the first response's body is checked for the UNKNOWN_CHARGING_STATION reason; the
    // others are checked for status alone.
    assertThat(responses.get(0).getBody().get("reason").asText()).isEqualTo("UNKNOWN_CHARGING_STATION");
  }

  @Test
  void stationThatDoesNotAnswerGives504OnEveryRoute() throws Exception {
    final String id = newStationId();
    final String path = stationPath(id);
    try (StationClient station = connect(id)) {
      // Suppliers delay each request until the loop reaches it, so the routes run one at a time.
      // Each waits out the timeout on its own, since the station never replies.
      final List<Supplier<CompletableFuture<ResponseEntity<JsonNode>>>> calls = List.of(
          () -> restCall(PATCH, path + "/availability/evse", Map.of("availabilityType", "OPERATIVE", "evseId", 1)),
          () -> restCall(GET, path + "/configurations", null),
          () -> restCall(POST, path + "/data-transfer", Map.of("vendorId", "VPC")),
          () -> restCall(POST, path + "/execute", Map.of("action", "Heartbeat")),
          () -> restCall(POST, path + "/firmware-update", Map.of("requestId", 1, "location", "l", "retrieveDateTime", "2026-01-01T00:00:00Z")),
          () -> restCall(POST, path + "/certificates", Map.of("certificateType", "MORootCertificate", "certificate", "PEM")),
          () -> restCall(POST, path + "/commands/start", Map.of("token", "t")),
          () -> restCall(POST, path + "/commands/stop", Map.of("transactionId", "t")),
          () -> restCall(POST, path + "/commands/reset", Map.of("type", "SOFT")),
          () -> restCall(POST, path + "/commands/unlock", Map.of("ocppEvseId", 1, "ocppConnectorId", 1)));
      for (final Supplier<CompletableFuture<ResponseEntity<JsonNode>>> call : calls) {
        // Every route turns the wait timeout into 504.
        assertThat(call.get().get().getStatusCodeValue()).isEqualTo(504);
      }
    }
  }

  @Test
  void publicServicesSendTheirCallsToTheStation(@Autowired final GetBaseReportService getBaseReportService,
      @Autowired final GetVariablesService getVariablesService, @Autowired final SetVariablesService setVariablesService,
      @Autowired final ChangeBasicAuthPasswordFlow changeBasicAuthPasswordFlow) throws Exception {
    final String id = newStationId();
    final ComponentType component = ComponentType.builder().name("OCPPCommCtrlr").build();
    final VariableType variable = VariableType.builder().name("HeartbeatInterval").build();
    try (StationClient station = connect(id)) {
      // The lookup gives the server's client object for the connected station, which the services
      // take directly.
      final OcppChargingStationClient client = lookup.getOcppChargingStation(id);
      // These services are called without going through REST; the test only checks the serialized
      // calls the station receives.
      getBaseReportService.getBaseReport(client, 5, ReportBaseEnumType.FULL_INVENTORY);
      assertThat(station.expectCall("GetBaseReport").get(3).toString()).isEqualTo("{\"requestId\":5,\"reportBase\":\"FullInventory\"}");
      getVariablesService.getVariables(List.of(GetVariableDataType.builder().component(component).variable(variable).build()), client);
      assertThat(station.expectCall("GetVariables").at("/3/getVariableData/0/variable/name").asText()).isEqualTo("HeartbeatInterval");
      setVariablesService.setVariables(List.of(SetVariableDataType.builder().component(component).variable(variable).attributeValue("60").build()), client);
      assertThat(station.expectCall("SetVariables").at("/3/setVariableData/0/attributeValue").asText()).isEqualTo("60");
      // The password flow sends SetVariables. When the station rejects it, no further message
      // follows within 300 ms, the connection stays open, and the backend is never told a new
      // password.
      changeBasicAuthPasswordFlow.execute(id, client);
      final JsonNode passwordCall = station.expectCall("SetVariables");
      station.reply(passwordCall, Map.of("setVariableResult", List.of(Map.of("attributeStatus", "Rejected"))));
      assertThat(station.nextWithin(300)).isNull();
      assertThat(station.isOpen()).isTrue();
      // never() counts every changePassword call made so far, so none may have happened.
      verify(cpo, never()).changePassword(eq(id), anyString());

      // Now the backend call fails. After the station accepts, the flow still tries
      // changePassword, sends nothing more and leaves the connection open.
      doThrow(new RestClientException("down")).when(cpo).changePassword(eq(id), anyString());
      changeBasicAuthPasswordFlow.execute(id, client);
      station.reply(station.expectCall("SetVariables"), Map.of("setVariableResult", List.of(Map.of("attributeStatus", "Accepted"))));
      verify(cpo, timeout(1000)).changePassword(eq(id), anyString());
      assertThat(station.nextWithin(300)).isNull();
      assertThat(station.isOpen()).as("kept open while the backend lacks the new password").isTrue();
    }
  }
}
