/*
 * Response whose payload is a new SecurityEventNotificationResponsePayload built with no arguments
 * on each call, so callers pass only the message id.
 */
package io.mirora.emobility.ocpp.model_2_0_1.security;

import io.mirora.emobility.ocpp.model_2_0_1.Response;

public class SecurityEventNotificationResponse extends Response {

    public SecurityEventNotificationResponse(final String messageId) {
        super(messageId);
        add(new SecurityEventNotificationResponsePayload());
    }
}
