/*
 * Charging station stand-in. Charging stations are devices that can't be had here; this console
 * program plays one, built on the model library: typed commands build the station's calls with
 * RequestFactory, every server CALL is answered through ResponseFactory with an accepting answer,
 * and every frame in and out is printed.
 *
 * Start: java -jar stubs/charging-station/target/charging-station-stub.jar ws://localhost:8080/ocpp CS-1 secret
 */
package stub.station;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.ErrorResponse;
import io.mirora.emobility.ocpp.model_2_0_1.RequestFactory;
import io.mirora.emobility.ocpp.model_2_0_1.Response;
import io.mirora.emobility.ocpp.model_2_0_1.ResponseFactory;
import io.mirora.emobility.ocpp.model_2_0_1.availability.change.ChangeAvailabilityStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.availability.status.ConnectorStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.ComponentType;
import io.mirora.emobility.ocpp.model_2_0_1.common.EVSEType;
import io.mirora.emobility.ocpp.model_2_0_1.common.GenericDeviceModelStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenType;
import io.mirora.emobility.ocpp.model_2_0_1.common.MeasurandEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.MeterValueType;
import io.mirora.emobility.ocpp.model_2_0_1.common.SampledValueType;
import io.mirora.emobility.ocpp.model_2_0_1.common.UnitOfMeasureType;
import io.mirora.emobility.ocpp.model_2_0_1.common.VariableType;
import io.mirora.emobility.ocpp.model_2_0_1.configuration.InstallCertificateResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.configuration.InstallCertificateStatus;
import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.diagnostics.EventDataType;
import io.mirora.emobility.ocpp.model_2_0_1.diagnostics.EventNotificationEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.diagnostics.EventTriggerEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.diagnostics.NotifyEventRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.error.ErrorCode;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.FirmwareStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.FirmwareStatusNotificationRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.UpdateFirmwareResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.UpdateFirmwareStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.metervalues.MeterValuesRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting.BootReasonEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting.ChargingStationType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.MutabilityEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.ReportDataType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.VariableAttributeType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.GetVariableResultType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.GetVariableStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.GetVariablesRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariableResultType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariableStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariablesRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStartStopStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStartTransactionResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStopTransactionResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.UnlockConnectorResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.UnlockStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionType;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TriggerReasonEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.triggerMessage.TriggerMessageResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.triggerMessage.TriggerMessageStatusEnumType;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletionStage;

public class ChargingStationStub implements WebSocket.Listener {

  private static final String HELP = """
      Commands:
        boot | heartbeat | status <evseId> <connectorId> <Available|Occupied|Reserved|Unavailable|Faulted>
        authorize <idToken> [ISO14443|KeyCode|Central|...]
        tx <Started|Updated|Ended> <transactionId> [idToken] [offline]
        meter <evseId> <Wh> | event | firmware <status, e.g. Installed> <requestId>
        datatransfer <vendorId> <messageId> <data>
        raw <frame as typed> | reconnect | silent <on|off> | variables | quit""";
  private static final String PASSWORD_VARIABLE = "SecurityCtrlr/BasicAuthPassword";

  private final ObjectMapper mapper = new ObjectMapper().registerModule(new JavaTimeModule())
      .enable(SerializationFeature.WRITE_ENUMS_USING_TO_STRING).enable(DeserializationFeature.READ_ENUMS_USING_TO_STRING)
      .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS).disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
      .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES).setSerializationInclusion(JsonInclude.Include.NON_NULL);
  private final RequestFactory requests = new RequestFactory(() -> UUID.randomUUID().toString(), OffsetDateTime::now);
  private final ResponseFactory responses = new ResponseFactory(OffsetDateTime::now);
  /** "Component/Variable" to value; SetVariables stores here, GetVariables and GetBaseReport read. */
  private final Map<String, String> variables = new LinkedHashMap<>();
  private final String url;
  private final String chargingStationId;
  private final StringBuilder partialText = new StringBuilder();
  private volatile boolean silent;
  private volatile WebSocket webSocket;
  private int seqNo;

  ChargingStationStub(final String url, final String chargingStationId, final String password) {
    this.url = url;
    this.chargingStationId = chargingStationId;
    variables.put(PASSWORD_VARIABLE, password);
    variables.put("OCPPCommCtrlr/HeartbeatInterval", "300");
    variables.put("SampledDataCtrlr/TxUpdatedInterval", "0");
    variables.put("SmartChargingCtrlr/Available", "true");
    variables.put("SmartChargingCtrlr/Enabled", "true");
    variables.put("LocalAuthListCtrlr/Available", "false");
    variables.put("LocalAuthListCtrlr/Enabled", "false");
    variables.put("ReservationCtrlr/Available", "true");
    variables.put("ReservationCtrlr/Enabled", "false");
  }

  public static void main(final String[] args) throws Exception {
    if (args.length != 3) {
      System.out.println("Usage: <server url, e.g. ws://localhost:8080/ocpp> <station id> <Basic Auth password>");
      return;
    }
    final ChargingStationStub station = new ChargingStationStub(args[0], args[1], args[2]);
    System.out.println(HELP);
    station.connect();
    final BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
      try {
        station.command(line.trim());
      } catch (Exception e) {
        System.out.println("!! " + e);
      }
    }
    System.exit(0);
  }

  void connect() {
    final String credentials = chargingStationId + ":" + variables.get(PASSWORD_VARIABLE);
    try {
      webSocket = HttpClient.newHttpClient().newWebSocketBuilder()
          .subprotocols("ocpp2.0.1")
          .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)))
          .buildAsync(URI.create(url + "/" + chargingStationId), this).join();
      System.out.println("== connected to " + url + "/" + chargingStationId + " as " + credentials);
    } catch (Exception e) {
      System.out.println("== connection refused: " + e.getCause());
    }
  }

  private <E> E wire(final String value, final Class<E> type) {
    return mapper.convertValue(value, type);
  }

  private void command(final String line) throws Exception {
    final String[] words = line.split("\\s+");
    switch (words[0]) {
      case "boot" -> send(requests.bootNotificationRequest(BootReasonEnumType.POWER_UP, ChargingStationType.builder()
          .serialNumber(chargingStationId).model("Stand-in").vendorName("Stand-in").firmwareVersion("1.0").build()));
      case "heartbeat" -> send(requests.heartbeatRequest());
      case "status" -> send(requests.statusNotificationRequest(wire(words[3], ConnectorStatusEnumType.class),
          Integer.valueOf(words[1]), Integer.valueOf(words[2])));
      case "authorize" -> send(requests.authorizeRequest(IdTokenType.builder().idToken(words[1])
          .type(wire(words.length > 2 ? words[2] : "ISO14443", IdTokenEnumType.class)).build()));
      case "tx" -> send(requests.transactionEventRequest(transactionEvent(words)));
      case "meter" -> send(requests.meterValuesRequest(MeterValuesRequestPayload.builder()
          .evseId(Integer.valueOf(words[1])).meterValue(meterValue(Double.parseDouble(words[2]))).build()));
      case "event" -> send(requests.notifyEvent(NotifyEventRequestPayload.builder().generatedAt(OffsetDateTime.now()).seqNo(0).tbc(false)
          .eventData(List.of(EventDataType.builder().eventId(1).timestamp(OffsetDateTime.now()).trigger(EventTriggerEnumType.ALERTING)
              .actualValue("true").eventNotificationType(EventNotificationEnumType.HARD_WIRED_NOTIFICATION)
              .component(ComponentType.builder().name("Connector").evse(EVSEType.builder().id(1).connectorId(1).build()).build())
              .variable(VariableType.builder().name("Problem").build()).build())).build()));
      case "firmware" -> send(requests.firmwareStatusNotificationRequest(new FirmwareStatusNotificationRequestPayload(
          wire(words[1], FirmwareStatusEnumType.class), Integer.valueOf(words[2]))));
      case "datatransfer" -> send(requests.dataTransferRequest(words[2], words.length > 3 ? line.split("\\s+", 4)[3] : null, words[1]));
      case "raw" -> send(line.substring(3).trim());
      case "reconnect" -> {
        webSocket.abort();
        connect();
      }
      case "silent" -> {
        silent = words[1].equals("on");
        System.out.println("== " + (silent ? "not answering server calls" : "answering server calls"));
      }
      case "variables" -> System.out.println("== " + variables);
      case "" -> { }
      default -> System.out.println(HELP);
    }
  }

  private TransactionEventRequestPayload transactionEvent(final String[] words) {
    final TransactionEventEnumType type = wire(words[1], TransactionEventEnumType.class);
    return TransactionEventRequestPayload.builder()
        .eventType(type)
        .timestamp(OffsetDateTime.now())
        .triggerReason(switch (type) {
          case STARTED -> TriggerReasonEnumType.AUTHORIZED;
          case UPDATED -> TriggerReasonEnumType.METER_VALUE_PERIODIC;
          case ENDED -> TriggerReasonEnumType.STOP_AUTHORIZED;
        })
        .seqNo(seqNo++)
        .offline(words.length > 4 && words[4].equals("offline") ? true : null)
        .transactionInfo(TransactionType.builder().transactionId(words[2]).build())
        .idToken(words.length > 3 ? IdTokenType.builder().idToken(words[3]).type(IdTokenEnumType.ISO14443).build() : null)
        .evse(EVSEType.builder().id(1).connectorId(1).build())
        .meterValue(meterValue(1000.0 * seqNo))
        .build();
  }

  private List<MeterValueType> meterValue(final double wattHours) {
    return List.of(MeterValueType.builder().timestamp(OffsetDateTime.now()).sampledValue(List.of(SampledValueType.builder()
        .value(wattHours).measurand(MeasurandEnumType.ENERGY_ACTIVE_IMPORT_REGISTER)
        .unitOfMeasure(UnitOfMeasureType.builder().unit("Wh").build()).build())).build());
  }

  /**
   * OCPP-J asks a station not to send a new CALL while an earlier one is still unanswered, but
   * this stub sends each frame as soon as it is typed.
   */
  private synchronized void send(final Object frame) throws Exception {
    final String text = frame instanceof String raw ? raw : mapper.writeValueAsString(frame);
    System.out.println("-> " + text);
    webSocket.sendText(text, true).join();
  }

  @Override
  public CompletionStage<?> onText(final WebSocket webSocket, final CharSequence data, final boolean last) {
    partialText.append(data);
    if (last) {
      final String text = partialText.toString();
      partialText.setLength(0);
      System.out.println("<- " + text);
      try {
        final JsonNode frame = mapper.readTree(text);
        // Only CALLs, type 2, are handled. Other frames are printed and nothing more, so server
        // answers are never matched to the calls this station sent, as a real station would match
        // them.
        if (frame.get(0).asInt() == 2) {
          if (silent) {
            System.out.println("== silent, not answering");
          } else {
            answer(frame.get(1).asText(), frame.get(2).asText(), frame.get(3));
          }
        }
      } catch (Exception e) {
        System.out.println("!! " + e);
      }
    }
    webSocket.request(1);
    return null;
  }

  @Override
  public CompletionStage<?> onClose(final WebSocket webSocket, final int statusCode, final String reason) {
    System.out.println("== connection closed by the server: " + statusCode + " " + reason + " (type reconnect)");
    return null;
  }

  @Override
  public void onError(final WebSocket webSocket, final Throwable error) {
    System.out.println("== connection error: " + error);
  }

  private static String key(final ComponentType component, final VariableType variable) {
    return component.getName() + "/" + variable.getName();
  }

  /**
   * Answers a server CALL with an accepting answer.
   */
  private void answer(final String messageId, final String action, final JsonNode payload) throws Exception {
    // A real station goes on to act on what it accepts, such as starting or stopping a
    // transaction, resetting, or updating firmware and reporting each step. This stub only sends
    // the answer, and any follow-up message must be typed, for example tx, boot or firmware.
    switch (Action.fromValue(action)) {
      case CHANGE_AVAILABILITY -> send(responses.changeAvailabilityResponse(messageId, ChangeAvailabilityStatusEnumType.ACCEPTED));
      case GET_BASE_REPORT -> {
        send(responses.getBaseReportResponse(messageId, GenericDeviceModelStatusEnumType.ACCEPTED));
        sendReport(payload.get("requestId").asInt());
      }
      case GET_VARIABLES -> send(responses.getVariablesResponse(messageId,
          mapper.treeToValue(payload, GetVariablesRequestPayload.class).getGetVariableData().stream().map(data -> {
            final String value = key(data.getComponent(), data.getVariable()).equals(PASSWORD_VARIABLE) ? null
                : variables.get(key(data.getComponent(), data.getVariable()));
            return GetVariableResultType.builder().component(data.getComponent()).variable(data.getVariable()).attributeValue(value)
                .attributeStatus(value == null ? GetVariableStatusEnumType.UNKNOWN_VARIABLE : GetVariableStatusEnumType.ACCEPTED).build();
          }).toList()));
      case SET_VARIABLES -> send(responses.setVariablesResponse(messageId,
          mapper.treeToValue(payload, SetVariablesRequestPayload.class).getSetVariableData().stream().map(data -> {
            variables.put(key(data.getComponent(), data.getVariable()), data.getAttributeValue());
            return SetVariableResultType.builder().component(data.getComponent()).variable(data.getVariable())
                .attributeStatus(SetVariableStatusEnumType.ACCEPTED).build();
          }).toList()));
      case REQUEST_START_TRANSACTION -> send(responses.requestStartTransactionResponse(messageId, RequestStartTransactionResponsePayload.builder()
          .status(RequestStartStopStatusEnumType.ACCEPTED).transactionId("tx-" + payload.get("remoteStartId").asText()).build()));
      case REQUEST_STOP_TRANSACTION -> send(responses.requestStopTransactionResponse(messageId,
          RequestStopTransactionResponsePayload.builder().status(RequestStartStopStatusEnumType.ACCEPTED).build()));
      case RESET -> send(responses.resetResponse(messageId, ResetResponsePayload.builder().status(ResetStatusEnumType.ACCEPTED).build()));
      case TRIGGER_MESSAGE -> send(responses.triggerMessageResponse(messageId,
          TriggerMessageResponsePayload.builder().status(TriggerMessageStatusEnumType.ACCEPTED).build()));
      case UNLOCK_CONNECTOR -> send(responses.unlockConnectorResponse(messageId,
          UnlockConnectorResponsePayload.builder().status(UnlockStatusEnumType.UNLOCKED).build()));
      case DATA_TRANSFER -> send(responses.dataTransferResponse(messageId, DataTransferStatusEnumType.ACCEPTED, null, null));
      case UPDATE_FIRMWARE -> {
        // The factory's frame carries an empty payload; the station fills in its status.
        final Response response = responses.updateFirmwareResponse(messageId);
        ((UpdateFirmwareResponsePayload) response.get(Response.PAYLOAD_INDEX)).setStatus(UpdateFirmwareStatusEnumType.ACCEPTED);
        send(response);
      }
      // ResponseFactory offers no InstallCertificate answer, so the frame is written by hand.
      case INSTALL_CERTIFICATE -> send(List.of(3, messageId,
          InstallCertificateResponsePayload.builder().status(InstallCertificateStatus.ACCEPTED).build()));
      default -> send(new ErrorResponse(messageId, ErrorCode.NOT_IMPLEMENTED, action + " is not answered by this station", Map.of()));
    }
  }

  /**
   * Sends the variables, but for the password, in two NotifyReport parts.
   */
  private void sendReport(final int requestId) throws Exception {
    final List<ReportDataType> report = new ArrayList<>();
    variables.forEach((key, value) -> {
      if (!key.equals(PASSWORD_VARIABLE)) {
        final String[] names = key.split("/");
        report.add(ReportDataType.builder().component(ComponentType.builder().name(names[0]).build())
            .variable(VariableType.builder().name(names[1]).build())
            .variableAttribute(List.of(VariableAttributeType.builder().value(value).mutability(MutabilityEnumType.READ_WRITE).build()))
            .build());
      }
    });
    final int half = report.size() / 2;
    send(requests.notifyReportRequest(requestId, true, 0, report.subList(0, half)));
    send(requests.notifyReportRequest(requestId, false, 1, report.subList(half, report.size())));
  }
}
