/*
 * Carries the reply to an install-certificate request: the outcome status plus further detail held
 * in a StatusInfoType.
 */
package io.mirora.emobility.ocpp.model_2_0_1.configuration;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class InstallCertificateResponsePayload extends Payload {

    /**
     * @see InstallCertificateStatus
     */
    private InstallCertificateStatus status;

    /**
     * Extra detail on the outcome: a required reason code and optional free text, per
     * StatusInfoType's own field comments.
     */
    private StatusInfoType statusInfo;
}
