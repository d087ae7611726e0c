/*
 * Builds frames through RequestFactory and ResponseFactory, driven by a counting id supplier and a
 * fixed clock, writes them with a Jackson mapper and parses them again. roundTripRequest and
 * roundTripResponse check the array shape and header elements, then hand the payload node to
 * assertSamePayload. That helper reads the node into the class Action names for that direction and
 * writes it back so the two trees can be compared. Each round-trip helper returns the payload
 * node, so tests can assert single fields. The last two tests cover CALLERROR frames and the
 * refusal of unknown action names and type codes.
 */
package io.mirora.emobility.ocpp.model_2_0_1;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import io.mirora.emobility.ocpp.model_2_0_1.availability.change.ChangeAvailabilityStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.availability.status.ConnectorStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.AuthorizationStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.ComponentType;
import io.mirora.emobility.ocpp.model_2_0_1.common.EVSEType;
import io.mirora.emobility.ocpp.model_2_0_1.common.GenericDeviceModelStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenInfoType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenType;
import io.mirora.emobility.ocpp.model_2_0_1.common.MeterValueType;
import io.mirora.emobility.ocpp.model_2_0_1.common.OperationalStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.SampledValueType;
import io.mirora.emobility.ocpp.model_2_0_1.common.VariableType;
import io.mirora.emobility.ocpp.model_2_0_1.configuration.InstallCertificateUse;
import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.diagnostics.NotifyEventRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.diagnostics.NotifyEventResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.error.ErrorCode;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.FirmwareStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.FirmwareStatusNotificationRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.FirmwareType;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.UpdateFirmwareRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.metervalues.MeterValuesRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting.BootReasonEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting.ChargingStationType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting.RegistrationStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.ReportBaseEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.ReportDataType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.GetVariableDataType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.GetVariableResultType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.GetVariableStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariableDataType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariableResultType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariableStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStartStopStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStartTransactionRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStartTransactionResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStopTransactionRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStopTransactionResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.UnlockConnectorRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.UnlockConnectorResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.UnlockStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionType;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TriggerReasonEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.triggerMessage.TriggerMessageResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.triggerMessage.TriggerMessageStatusEnumType;
import org.junit.jupiter.api.Test;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * Frames built by the factories are written as OCPP-J arrays and read back, with the ObjectMapper
 * set up as the server's.
 */
class FactoriesWireFormatTest {

    /**
     * A fixed UTC instant used by both factories, so written timestamps are predictable and can be
     * compared with literal strings ending in Z.
     */
    private static final OffsetDateTime NOW = OffsetDateTime.of(2026, 3, 1, 10, 0, 0, 0, ZoneOffset.UTC);

    /**
     * JavaTimeModule lets OffsetDateTime be written, and with WRITE_DATES_AS_TIMESTAMPS off it
     * goes out as ISO-8601 text rather than numbers. The two enum features make toString the JSON
     * form in both directions, so POWER_UP writes as "PowerUp" and reads back from it. With
     * FAIL_ON_EMPTY_BEANS off, a payload without properties writes as {}, as the heartbeat request
     * shows. NON_NULL leaves null fields out, such as the null last argument of a data transfer
     * response.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .registerModule(new JavaTimeModule())
            .enable(SerializationFeature.WRITE_ENUMS_USING_TO_STRING)
            .enable(DeserializationFeature.READ_ENUMS_USING_TO_STRING)
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);

    /**
     * JUnit creates a new test instance per method by default, so this counter starts at zero in
     * each test; the first request built in a test gets "id-1", which the exact heartbeat text
     * relies on.
     */
    private final AtomicInteger ids = new AtomicInteger();
    /**
     * The request factory draws each message id and timestamp from these suppliers; the response
     * factory takes only the clock because response ids are passed in by the caller.
     */
    private final RequestFactory requests = new RequestFactory(() -> "id-" + ids.incrementAndGet(), () -> NOW);
    private final ResponseFactory responses = new ResponseFactory(() -> NOW);

    /**
     * Shared component, variable and token reused across report, variable and authorization
     * payloads, built with only the fields the tests need.
     */
    private final ComponentType component = ComponentType.builder().name("SecurityCtrlr").build();
    private final VariableType variable = VariableType.builder().name("BasicAuthPassword").build();
    private final IdTokenType token = IdTokenType.builder().idToken("04A1").type(IdTokenEnumType.ISO14443).build();

    /**
     * Writes the request, reads it back as the server does and checks that its payload reads as
     * the action's request type without loss.
     */
    private JsonNode roundTripRequest(final Request request, final Action action) throws Exception {
        final String json = mapper.writeValueAsString(request);
        // Parsing the text back into a Request checks that the header survives: type CALL, the
        // same id and the same action.
        final Request read = mapper.readValue(json, Request.class);
        assertThat(read.messageType()).isEqualTo(MessageType.CALL);
        assertThat(read.messageId()).isEqualTo(request.messageId());
        assertThat(read.action()).isEqualTo(action);
        // A CALL frame has four elements (type code, id, action name, payload), and the checks
        // below read them by position from the raw tree rather than through the Request type.
        final JsonNode frame = mapper.readTree(json);
        assertThat(frame.size()).isEqualTo(4);
        assertThat(frame.get(0).asInt()).isEqualTo(2);
        // The action goes out as getValue, e.g. "Heartbeat", not as the constant name HEARTBEAT,
        // which Action.fromValue refuses.
        assertThat(frame.get(2).asText()).isEqualTo(action.getValue());
        // The action decides the payload class, so a factory that put the wrong payload type under
        // an action fails here.
        assertSamePayload(frame.get(Request.PAYLOAD_INDEX), action.getCorrespondingRequestType());
        return frame.get(Request.PAYLOAD_INDEX);
    }

    /**
     * Same idea for CALLRESULT frames, which carry no action name; the action argument only
     * selects the response payload class. The text is read back as a Message rather than a
     * Response, and its id must match the response's own.
     */
    private JsonNode roundTripResponse(final Response response, final Action action) throws Exception {
        final String json = mapper.writeValueAsString(response);
        final Message read = mapper.readValue(json, Message.class);
        assertThat(read.messageType()).isEqualTo(MessageType.CALLRESULT);
        assertThat(read.messageId()).isEqualTo(response.messageId());
        final JsonNode frame = mapper.readTree(json);
        // Three elements: type code 3, id and payload, e.g. the heartbeat response frame checked
        // in the responses test.
        assertThat(frame.size()).isEqualTo(3);
        assertSamePayload(frame.get(Response.PAYLOAD_INDEX), action.getCorrespondingResponseType());
        return frame.get(Response.PAYLOAD_INDEX);
    }

    /**
     * Reads the payload node into the given class and writes that object back to a tree; the two
     * trees must be equal. A field the class ignores, renames, retypes or formats differently,
     * such as a timestamp written in another form, therefore fails. A node that is not a JSON
     * object, such as an array or null, fails first.
     */
    private void assertSamePayload(final JsonNode payload, final Class<? extends Payload> type) throws Exception {
        assertThat(payload.isObject()).isTrue();
        final Payload read = mapper.treeToValue(payload, type);
        // The cast fixes valueToTree's generic return type, so assertThat takes the JsonNode
        // overload and compares by JSON tree equality.
        assertThat((JsonNode) mapper.valueToTree(read)).isEqualTo(payload);
    }

    @Test
    void stationRequestsAreWrittenAsCallsAndReadBack() throws Exception {
        // The exact text pins the frame layout: code 2, the first id from the counter, the action
        // name and an empty object, which needs FAIL_ON_EMPTY_BEANS off.
        assertThat(mapper.writeValueAsString(requests.heartbeatRequest())).isEqualTo("[2,\"id-1\",\"Heartbeat\",{}]");
        // Checks that an enum field goes out by toString: POWER_UP becomes "PowerUp".
        assertThat(roundTripRequest(requests.bootNotificationRequest(BootReasonEnumType.POWER_UP,
                ChargingStationType.builder().model("M1").vendorName("V").build()), Action.BOOT_NOTIFICATION)
                .get("reason").asText()).isEqualTo("PowerUp");
        // at() takes a JSON Pointer, here the type field inside the nested idToken object.
        assertThat(roundTripRequest(requests.authorizeRequest(token), Action.AUTHORIZE)
                .at("/idToken/type").asText()).isEqualTo("ISO14443");
        assertThat(roundTripRequest(requests.statusNotificationRequest(ConnectorStatusEnumType.AVAILABLE, 1, 2), Action.STATUS_NOTIFICATION)
                .get("connectorStatus").asText()).isEqualTo("Available");
        final JsonNode transaction = roundTripRequest(requests.transactionEventRequest(TransactionEventEnumType.STARTED,
                TriggerReasonEnumType.CABLE_PLUGGED_IN, 0, TransactionType.builder().transactionId("tx-1").build()), Action.TRANSACTION_EVENT);
        assertThat(transaction.get("triggerReason").asText()).isEqualTo("CablePluggedIn");
        // The factory stamps the event with its clock; NOW is UTC, so the text ends in Z, and it
        // is a string because date timestamps are disabled on the mapper.
        assertThat(transaction.get("timestamp").asText()).isEqualTo("2026-03-01T10:00:00Z");
        final List<MeterValueType> meterValues = List.of(MeterValueType.builder().timestamp(NOW)
                .sampledValue(List.of(SampledValueType.builder().value(12.5).build())).build());
        // These payloads are only round-tripped: any loss between writing and rereading fails
        // inside assertSamePayload.
        roundTripRequest(requests.meterValuesRequest(MeterValuesRequestPayload.builder().evseId(1).meterValue(meterValues).build()), Action.METER_VALUES);
        roundTripRequest(requests.notifyEvent(NotifyEventRequestPayload.builder().generatedAt(NOW).seqNo(0).tbc(false).build()), Action.NOTIFY_EVENT);
        roundTripRequest(requests.notifyReportRequest(7, true, 0, List.of(ReportDataType.builder()
                .component(component).variable(variable).build())), Action.NOTIFY_REPORT);
        roundTripRequest(requests.firmwareStatusNotificationRequest(new FirmwareStatusNotificationRequestPayload(
                FirmwareStatusEnumType.INSTALLED, 3)), Action.FIRMWARE_STATUS_NOTIFICATION);
        // The first argument becomes the payload's own messageId field, which is separate from the
        // frame id that still comes from the counter.
        assertThat(roundTripRequest(requests.dataTransferRequest("msg", "hello", "VPC"), Action.DATA_TRANSFER)
                .get("messageId").asText()).isEqualTo("msg");
    }

    @Test
    void serverRequestsAreWrittenAsCallsAndReadBack() throws Exception {
        // INOPERATIVE writes as "Inoperative" in the operationalStatus field.
        assertThat(roundTripRequest(requests.changeAvailabilityRequest(OperationalStatusEnumType.INOPERATIVE,
                EVSEType.builder().id(1).build()), Action.CHANGE_AVAILABILITY).get("operationalStatus").asText()).isEqualTo("Inoperative");
        // attributeValue must survive the round trip as plain text.
        roundTripRequest(requests.setVariablesRequest(List.of(SetVariableDataType.builder()
                .component(component).variable(variable).attributeValue("secret").build())), Action.SET_VARIABLES);
        roundTripRequest(requests.getVariablesRequest(List.of(GetVariableDataType.builder()
                .component(component).variable(variable).build())), Action.GET_VARIABLES);
        roundTripRequest(requests.requestStartTransactionRequest(RequestStartTransactionRequestPayload.builder()
                .evseId(1).remoteStartId(5).idToken(token).build()), Action.REQUEST_START_TRANSACTION);
        roundTripRequest(requests.requestStopTransactionRequest(new RequestStopTransactionRequestPayload("tx-1")), Action.REQUEST_STOP_TRANSACTION);
        // ResetEnumType ON_IDLE writes as "OnIdle".
        assertThat(roundTripRequest(requests.resetRequest(ResetRequestPayload.builder().type(ResetEnumType.ON_IDLE).build()), Action.RESET)
                .get("type").asText()).isEqualTo("OnIdle");
        assertThat(roundTripRequest(requests.getBaseReportRequest(9, ReportBaseEnumType.CONFIGURATION_INVENTORY), Action.GET_BASE_REPORT)
                .get("reportBase").asText()).isEqualTo("ConfigurationInventory");
        roundTripRequest(requests.unlockConnectorRequest(new UnlockConnectorRequestPayload(1, 2)), Action.UNLOCK_CONNECTOR);
        // The certificateType on the wire is not derived from the constant name:
        // V2G_ROOT_CERTIFICATE gives "V2GRootCertificate", while CENTRAL_SYSTEM_ROOT_CERTIFICATE
        // gives "CSMSRootCertificate", so both uses are checked.
        assertThat(roundTripRequest(requests.installCertificateRequest(InstallCertificateUse.V2G_ROOT_CERTIFICATE, "PEM"), Action.INSTALL_CERTIFICATE)
                .get("certificateType").asText()).isEqualTo("V2GRootCertificate");
        assertThat(roundTripRequest(requests.installCertificateRequest(InstallCertificateUse.CENTRAL_SYSTEM_ROOT_CERTIFICATE, "PEM"), Action.INSTALL_CERTIFICATE)
                .get("certificateType").asText()).isEqualTo("CSMSRootCertificate");
        // retrieveDateTime is an OffsetDateTime inside a nested object, so this checks date
        // writing and reading below the top level.
        roundTripRequest(requests.updateFirmwareRequest(UpdateFirmwareRequestPayload.builder().requestId(3)
                .firmware(FirmwareType.builder().location("https://fw").retrieveDateTime(NOW).build()).build()), Action.UPDATE_FIRMWARE);
    }

    @Test
    void responsesAreWrittenAsCallResultsAndErrorsAsCallErrors() throws Exception {
        // The response factory fills currentTime from its clock; the frame is type 3, the caller's
        // id and the payload, with no action.
        assertThat(mapper.writeValueAsString(responses.heartbeatResponse("h")))
                .isEqualTo("[3,\"h\",{\"currentTime\":\"2026-03-01T10:00:00Z\"}]");
        // PENDING writes as "Pending", and the interval stays a JSON number.
        final JsonNode boot = roundTripResponse(responses.bootNotificationResponse("b", 300, RegistrationStatusEnumType.PENDING), Action.BOOT_NOTIFICATION);
        assertThat(boot.get("status").asText()).isEqualTo("Pending");
        assertThat(boot.get("interval").asInt()).isEqualTo(300);
        roundTripResponse(responses.changeAvailabilityResponse("c", ChangeAvailabilityStatusEnumType.SCHEDULED), Action.CHANGE_AVAILABILITY);
        assertThat(roundTripResponse(responses.authorizeResponse("a", IdTokenInfoType.builder()
                .status(AuthorizationStatusEnumType.BLOCKED).build()), Action.AUTHORIZE).at("/idTokenInfo/status").asText()).isEqualTo("Blocked");
        roundTripResponse(responses.statusNotificationResponse("s"), Action.STATUS_NOTIFICATION);
        // One overload takes only the id, the other a built payload; both must reread as the
        // TransactionEvent response type.
        roundTripResponse(responses.transactionEventResponse("t"), Action.TRANSACTION_EVENT);
        roundTripResponse(responses.transactionEventResponse("t2", TransactionEventResponsePayload.builder().totalCost(1.5).build()), Action.TRANSACTION_EVENT);
        roundTripResponse(responses.setVariablesResponse("sv", List.of(SetVariableResultType.builder()
                .attributeStatus(SetVariableStatusEnumType.REBOOT_REQUIRED).component(component).variable(variable).build())), Action.SET_VARIABLES);
        roundTripResponse(responses.getVariablesResponse("gv", List.of(GetVariableResultType.builder()
                .attributeStatus(GetVariableStatusEnumType.UNKNOWN_VARIABLE).component(component).variable(variable).build())), Action.GET_VARIABLES);
        roundTripResponse(responses.requestStartTransactionResponse("rs", RequestStartTransactionResponsePayload.builder()
                .status(RequestStartStopStatusEnumType.ACCEPTED).transactionId("tx-1").build()), Action.REQUEST_START_TRANSACTION);
        roundTripResponse(responses.requestStopTransactionResponse("rp", RequestStopTransactionResponsePayload.builder()
                .status(RequestStartStopStatusEnumType.REJECTED).build()), Action.REQUEST_STOP_TRANSACTION);
        roundTripResponse(responses.resetResponse("r", ResetResponsePayload.builder().status(ResetStatusEnumType.SCHEDULED).build()), Action.RESET);
        roundTripResponse(responses.triggerMessageResponse("tm", TriggerMessageResponsePayload.builder()
                .status(TriggerMessageStatusEnumType.NOT_IMPLEMENTED).build()), Action.TRIGGER_MESSAGE);
        roundTripResponse(responses.notifyEvent("ne", NotifyEventResponsePayload.builder().build()), Action.NOTIFY_EVENT);
        assertThat(roundTripResponse(responses.getBaseReportResponse("g", GenericDeviceModelStatusEnumType.EMPTY_RESULT_SET), Action.GET_BASE_REPORT)
                .get("status").asText()).isEqualTo("EmptyResultSet");
        roundTripResponse(responses.notifyReportResponse("nr"), Action.NOTIFY_REPORT);
        roundTripResponse(responses.meterValuesResponse("m"), Action.METER_VALUES);
        roundTripResponse(responses.unlockConnectorResponse("u", UnlockConnectorResponsePayload.builder()
                .status(UnlockStatusEnumType.ONGOING_AUTHORIZED_TRANSACTION).build()), Action.UNLOCK_CONNECTOR);
        // With the last argument null, NON_NULL inclusion leaves that field out and the round trip
        // must still compare equal; the status writes as "UnknownVendorId".
        assertThat(roundTripResponse(responses.dataTransferResponse("d", DataTransferStatusEnumType.UNKNOWN_VENDOR_ID, "x", null), Action.DATA_TRANSFER)
                .get("status").asText()).isEqualTo("UnknownVendorId");
        // DataTransferResponsePayload is generic, and the diamond lets the compiler infer its type
        // argument from the call.
        roundTripResponse(responses.dataTransferResponse("d2", new DataTransferResponsePayload<>(DataTransferStatusEnumType.ACCEPTED, "y", null)), Action.DATA_TRANSFER);
        roundTripResponse(responses.securityEventNotificationResponse("se"), Action.SECURITY_EVENT_NOTIFICATION);
        roundTripResponse(responses.updateFirmwareResponse("uf"), Action.UPDATE_FIRMWARE);
        roundTripResponse(responses.firmwareStatusNotificationResponse("fs"), Action.FIRMWARE_STATUS_NOTIFICATION);

        // An error frame has five elements: code 4, id, error code string, description and
        // details; the empty Map writes as {}.
        final String error = mapper.writeValueAsString(new ErrorResponse("e", ErrorCode.GENERIC_ERROR, "failed", Map.of()));
        assertThat(error).isEqualTo("[4,\"e\",\"GenericError\",\"failed\",{}]");
        // Parsed as a plain Message, whose type code 4 maps to CALLERROR.
        final Message read = mapper.readValue(error, Message.class);
        assertThat(read.messageType()).isEqualTo(MessageType.CALLERROR);
        // The error code comes back as its string, "GenericError", and ErrorCode.fromString turns
        // it back into the constant.
        assertThat(ErrorCode.fromString((String) read.get(2))).isEqualTo(ErrorCode.GENERIC_ERROR);
    }

    @Test
    void unknownActionNamesAndMessageTypesAreRefused() throws Exception {
        // fromValue matches the wire spelling exactly and is case-sensitive: "Heartbeat" maps,
        // while "HEARTBEAT", the constant name, throws IllegalArgumentException.
        assertThat(Action.fromValue("Heartbeat")).isEqualTo(Action.HEARTBEAT);
        assertThatThrownBy(() -> Action.fromValue("HEARTBEAT")).isInstanceOf(IllegalArgumentException.class);
        // The lambda covers both parsing and action(), so the check holds whichever step throws
        // IllegalArgumentException for the unknown action name.
        assertThatThrownBy(() -> mapper.readValue("[2,\"x\",\"Unknown\",{}]", Request.class).action())
                .isInstanceOf(IllegalArgumentException.class);
        // fromInt accepts frame type codes such as 3; 5 is not one and throws.
        assertThat(MessageType.fromInt(3)).isEqualTo(MessageType.CALLRESULT);
        assertThatThrownBy(() -> MessageType.fromInt(5)).isInstanceOf(IllegalArgumentException.class);
        // Same for a frame whose first element is 7: either parsing or messageType() must throw
        // IllegalArgumentException.
        assertThatThrownBy(() -> mapper.readValue("[7,\"x\",{}]", Message.class).messageType())
                .isInstanceOf(IllegalArgumentException.class);
    }
}
