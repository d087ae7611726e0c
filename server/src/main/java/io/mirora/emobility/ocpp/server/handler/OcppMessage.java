/*
 * Holds a call's action and message id, plus a payload typed by P, a Payload subtype, so each
 * handler reads its own payload class.
 */
package io.mirora.emobility.ocpp.server.handler;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An incoming CALL as the handlers see it.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OcppMessage<P extends Payload> {
    private Action action;
    private String messageId;
    private P payload;
}
