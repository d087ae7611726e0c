package io.mirora.emobility.ocpp.server.config.metrics;

import java.util.Map;
import lombok.Builder;
import lombok.Data;

/**
 * What the websocket-sessions endpoint shows of one open session.
 */
@Data
@Builder
public class WebSocketSessionData {
  private Map<String, Object> attributes;
  private String remoteAddress;
}
