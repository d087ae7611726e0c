package io.mirora.emobility.ocpp.server.config;

import io.mirora.emobility.ocpp.server.context.cpo.CpoBackendService;
import io.mirora.emobility.ocpp.server.security.SecurityProfileUtils;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.server.HandshakeInterceptor;

/**
 * Puts the station id of the URL /ocpp/{chargingStationId} into the session attribute
 * charging-station-id. Under a security profile with Basic Auth, the CPO backend must accept the
 * password of the Basic credentials, or the handshake is refused with 401.
 */
@Component
public class ChargingStationIdHandshakeInterceptor implements HandshakeInterceptor {

  private static final Logger log = LoggerFactory.getLogger(ChargingStationIdHandshakeInterceptor.class);

  private static final String BASIC = "Basic ";

  private final CpoBackendService cpoBackendService;

  private final SecurityProfileUtils securityProfileUtils;

  public ChargingStationIdHandshakeInterceptor(final CpoBackendService cpoBackendService, final SecurityProfileUtils securityProfileUtils) {
    this.cpoBackendService = cpoBackendService;
    this.securityProfileUtils = securityProfileUtils;
  }

  @Override
  public boolean beforeHandshake(final ServerHttpRequest request, final ServerHttpResponse response,
      final WebSocketHandler wsHandler, final Map<String, Object> attributes) {
    final String path = request.getURI().getPath();
    final String chargingStationId = path.substring(path.lastIndexOf('/') + 1);
    if (securityProfileUtils.basicAuthEnabled() && !authenticated(chargingStationId, request.getHeaders().getFirst(HttpHeaders.AUTHORIZATION))) {
      log.warn("Basic Auth failed, handshake refused. chargingStationId: {}", chargingStationId);
      response.setStatusCode(HttpStatus.UNAUTHORIZED);
      return false;
    }
    attributes.put("charging-station-id", chargingStationId);
    return true;
  }

  /**
   * The password is passed on as the station sent it, the form in which ChangeBasicAuthPasswordFlow
   * hands a new password to changePassword.
   */
  private boolean authenticated(final String chargingStationId, final String authorization) {
    if (authorization == null || !authorization.startsWith(BASIC)) {
      return false;
    }
    final String credentials = new String(Base64.getDecoder().decode(authorization.substring(BASIC.length()).trim()), StandardCharsets.UTF_8);
    final int separator = credentials.indexOf(':');
    return separator >= 0 && cpoBackendService.authenticateChargingStation(chargingStationId, credentials.substring(separator + 1));
  }

  @Override
  public void afterHandshake(final ServerHttpRequest request, final ServerHttpResponse response,
      final WebSocketHandler wsHandler, final Exception exception) {
  }
}
