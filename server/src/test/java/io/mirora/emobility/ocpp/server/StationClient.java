/*
 * Connects to the test server as a charging station and turns the socket into a blocking inbox:
 * handleTextMessage parses each text frame into JSON and queues it, and the test reads frames in
 * arrival order with next or nextWithin. call sends a request and requires the next frame to
 * answer it, expectCall requires the next frame to be a server CALL of a given action, and reply
 * or replyError answer such a call under its message id. There is a single queue, so a test must
 * read frames in the order the server sends them.
 */
package io.mirora.emobility.ocpp.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import io.mirora.emobility.ocpp.model_2_0_1.Request;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketHttpHeaders;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.handler.TextWebSocketHandler;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Plays a charging station in the tests: connects at /ocpp/{id} with subprotocol ocpp2.0.1 and
 * Basic Auth, and keeps every frame it receives.
 */
class StationClient extends TextWebSocketHandler implements AutoCloseable {

  /**
   * Filled on the WebSocket client's thread and drained on the test thread, hence a blocking
   * queue.
   */
  private final BlockingQueue<JsonNode> frames = new LinkedBlockingQueue<>();
  private final ObjectMapper objectMapper;
  private final WebSocketSession session;
  volatile CloseStatus closeStatus;

  /**
   * Waits up to 5 s for the handshake; a refused handshake, such as 401 or 503, fails here, and
   * the status appears in the exception's stack trace.
   */
  StationClient(final int port, final String chargingStationId, final String password, final ObjectMapper objectMapper) throws Exception {
    this.objectMapper = objectMapper;
    final WebSocketHttpHeaders headers = new WebSocketHttpHeaders();
    headers.setSecWebSocketProtocol(List.of("ocpp2.0.1"));
    headers.setBasicAuth(Base64.getEncoder().encodeToString((chargingStationId + ":" + password).getBytes(StandardCharsets.UTF_8)));
    session = new StandardWebSocketClient()
        .doHandshake(this, headers, URI.create("ws://localhost:" + port + "/ocpp/" + chargingStationId))
        .get(5, TimeUnit.SECONDS);
    // The server must select the ocpp2.0.1 subprotocol offered in the headers.
    assertThat(session.getAcceptedProtocol()).isEqualTo("ocpp2.0.1");
  }

  @Override
  protected void handleTextMessage(final WebSocketSession session, final TextMessage message) throws Exception {
    frames.add(objectMapper.readTree(message.getPayload()));
  }

  @Override
  public void afterConnectionClosed(final WebSocketSession session, final CloseStatus status) {
    closeStatus = status;
  }

  void send(final Object frame) throws Exception {
    // Strings are sent as they are; anything else, such as a Request or a List, is serialized by
    // Jackson.
    session.sendMessage(new TextMessage(frame instanceof String text ? text : objectMapper.writeValueAsString(frame)));
  }

  JsonNode next() throws InterruptedException {
    // null after 10 s, turned into a failed assertion rather than returned.
    final JsonNode frame = frames.poll(10, TimeUnit.SECONDS);
    assertThat(frame).as("frame from the server").isNotNull();
    return frame;
  }

  JsonNode nextWithin(final long milliseconds) throws InterruptedException {
    return frames.poll(milliseconds, TimeUnit.MILLISECONDS);
  }

  /**
   * Sends the station's call and returns the server's answer to it.
   */
  JsonNode call(final Request request) throws Exception {
    send(request);
    final JsonNode answer = next();
    assertThat(answer.get(1).asText()).isEqualTo(request.messageId());
    return answer;
  }

  /**
   * The next frame must be a CALL of this action.
   */
  JsonNode expectCall(final String action) throws InterruptedException {
    final JsonNode call = next();
    assertThat(call.get(0).asInt()).isEqualTo(2);
    assertThat(call.get(2).asText()).isEqualTo(action);
    return call;
  }

  void reply(final JsonNode call, final Object payload) throws Exception {
    send(List.of(3, call.get(1).asText(), payload));
  }

  void replyError(final JsonNode call) throws Exception {
    send(List.of(4, call.get(1).asText(), "GenericError", "failed", Map.of()));
  }

  boolean isOpen() {
    return session.isOpen();
  }

  @Override
  public void close() throws Exception {
    session.close();
  }
}
