/*
 * Checks how RestCpoBackendService maps each backend call onto an HTTP request, using a
 * MockRestServiceServer bound to the client in a RestClientTest slice. Each test queues the
 * requests it expects, with route, method and body plus a canned response, and then calls the
 * service; the after-each verify fails the test if any queued request was never made. Responses
 * drive the return values: a JSON true or false becomes the boolean result, a 404 means not
 * registered, and a server error propagates as a RestClientException.
 */
package io.mirora.emobility.ocpp.server.context.cpo;

import io.mirora.emobility.ocpp.model_2_0_1.availability.status.ConnectorStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.EVSEType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenType;
import io.mirora.emobility.ocpp.model_2_0_1.common.MeterValueType;
import io.mirora.emobility.ocpp.model_2_0_1.common.SampledValueType;
import io.mirora.emobility.ocpp.model_2_0_1.metervalues.MeterValuesRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionType;
import io.mirora.emobility.ocpp.server.context.cpo.model.CpoChargingStationState;
import java.time.OffsetDateTime;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.client.RestClientTest;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestClientException;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.content;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.jsonPath;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withServerError;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withStatus;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

/**
 * The REST client of the CPO backend against a mocked HTTP server.
 */
@RestClientTest(RestCpoBackendService.class)
class RestCpoBackendServiceTest {

  /**
   * Every station route starts with this path, and the tests call the service with CS-1 so that
   * the ids match.
   */
  private static final String STATION = "/api/charging-stations/CS-1";

  @Autowired
  RestCpoBackendService backend;
  @Autowired
  MockRestServiceServer server;

  /**
   * Its id appears as the token field in session updates and as idToken in the validation body.
   */
  private final IdTokenType token = IdTokenType.builder().idToken("04A1").type(IdTokenEnumType.ISO14443).build();

  @AfterEach
  void allExpectedCallsWereMade() {
    // Without this check, a test could pass while the service skipped a request it was expected to
    // make.
    server.verify();
  }

  @Test
  void transactionEventIsSentAsSessionUpdate() {
    // The session update flattens the event: transaction id, token id, station id, EVSE id as
    // ocppEvseId, event type in its wire spelling Started, meter values nested under meterReading,
    // and the timestamp in ISO form.
    server.expect(requestTo("/api/sessions")).andExpect(method(POST))
        .andExpect(jsonPath("$.transactionId").value("tx-1"))
        .andExpect(jsonPath("$.token").value("04A1"))
        .andExpect(jsonPath("$.ocppChargingStationId").value("CS-1"))
        .andExpect(jsonPath("$.ocppEvseId").value(2))
        .andExpect(jsonPath("$.eventType").value("Started"))
        .andExpect(jsonPath("$.meterReading.meterValues[0].sampledValue[0].value").value(12.5))
        .andExpect(jsonPath("$.timestamp").value("2026-03-01T10:00:00Z"))
        .andRespond(withSuccess());
    backend.sendSessionUpdate("CS-1", TransactionEventRequestPayload.builder()
        .eventType(TransactionEventEnumType.STARTED).timestamp(OffsetDateTime.parse("2026-03-01T10:00:00Z")).idToken(token)
        .evse(EVSEType.builder().id(2).build()).transactionInfo(TransactionType.builder().transactionId("tx-1").build())
        .meterValue(List.of(MeterValueType.builder().sampledValue(List.of(SampledValueType.builder().value(12.5).build())).build()))
        .build());
  }

  @Test
  void meterValuesAreSentAsMeterReadingAndAFailingBackendThrowsRestClientException() {
    // withServerError answers 500, which RestTemplate raises as a RestClientException subclass;
    // the assertion shows the service passes it on to its caller.
    server.expect(requestTo("/api/meter-readings")).andExpect(method(POST))
        .andExpect(jsonPath("$.ocppChargingStationId").value("CS-1"))
        .andExpect(jsonPath("$.ocppEvseId").value(3))
        .andExpect(jsonPath("$.meterReading.meterValues").isArray())
        .andRespond(withServerError());
    assertThatThrownBy(() -> backend.sendMeterReading("CS-1", MeterValuesRequestPayload.builder().evseId(3).meterValue(List.of()).build()))
        .isInstanceOf(RestClientException.class);
  }

  @Test
  void stationIsRegisteredUnlessTheBackendAnswers404() {
    // Expectations are matched in order by default, so two identical calls get a 404 and then a
    // JSON body, and return false then true.
    server.expect(requestTo(STATION)).andExpect(method(GET)).andRespond(withStatus(HttpStatus.NOT_FOUND));
    server.expect(requestTo(STATION)).andExpect(method(GET)).andRespond(withSuccess("{}", MediaType.APPLICATION_JSON));
    assertThat(backend.isChargingStationRegistered("CS-1")).isFalse();
    assertThat(backend.isChargingStationRegistered("CS-1")).isTrue();
  }

  @Test
  void passwordsTokensAndStatesGoToTheirRoutesInWireSpelling() {
    // The six expectations are consumed in the same order as the calls below; each checks the
    // route, the method and the body in the backend's spelling.
    server.expect(requestTo(STATION + "/authentication")).andExpect(method(POST))
        .andExpect(content().json("{\"password\":\"pw\"}")).andRespond(withSuccess("true", MediaType.APPLICATION_JSON));
    server.expect(requestTo(STATION + "/password")).andExpect(method(PUT))
        .andExpect(content().json("{\"password\":\"pw\"}")).andRespond(withSuccess());
    // The token goes out with its type as the wire string ISO14443.
    server.expect(requestTo(STATION + "/tokens/validation")).andExpect(method(POST))
        .andExpect(content().json("{\"idToken\":\"04A1\",\"type\":\"ISO14443\"}")).andRespond(withSuccess("false", MediaType.APPLICATION_JSON));
    server.expect(requestTo(STATION + "/tokens/transaction-authorization")).andExpect(method(POST))
        .andRespond(withSuccess("true", MediaType.APPLICATION_JSON));
    // The EVSE and connector ids go into the path and the status into the body as its wire
    // spelling Faulted.
    server.expect(requestTo(STATION + "/evses/1/connectors/2/state")).andExpect(method(PUT))
        .andExpect(content().json("{\"status\":\"Faulted\"}")).andRespond(withSuccess());
    // Unlike the connector status, the station state is sent under its enum name OFFLINE.
    server.expect(requestTo(STATION + "/state")).andExpect(method(PUT))
        .andExpect(content().json("{\"state\":\"OFFLINE\"}")).andRespond(withSuccess());
    assertThat(backend.authenticateChargingStation("CS-1", "pw")).isTrue();
    backend.changePassword("CS-1", "pw");
    assertThat(backend.isTokenValid("CS-1", token)).isFalse();
    assertThat(backend.isTransactionTokenAuthorized("CS-1", token)).isTrue();
    backend.changeConnectorState("CS-1", 1, 2, ConnectorStatusEnumType.FAULTED);
    backend.changeChargingStationState("CS-1", CpoChargingStationState.OFFLINE);
  }
}
