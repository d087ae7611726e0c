/*
 * Holds the optional fields of a transaction event response; Lombok generates accessors, a builder
 * and constructors, and equals and hashCode compare only these four fields, not inherited Payload
 * state.
 */
package io.mirora.emobility.ocpp.model_2_0_1.transactions;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenInfoType;
import io.mirora.emobility.ocpp.model_2_0_1.common.MessageContentType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Getter
@Setter
public class TransactionEventResponsePayload extends Payload {

    /**
     * Boxed types let each value stay null when it is absent.
     */
    private Double totalCost;
    private Integer chargingPriority;
    private IdTokenInfoType idTokenInfo;
    private MessageContentType updatedPersonalMessage;


}
