package io.mirora.emobility.ocpp.model_2_0_1.common;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * reasonCode is marked Required but is not checked. A no-arg or builder instance can leave it
 * null.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class StatusInfoType {

    /**
     * Required. Predefined information
     */
    private String reasonCode;

    /**
     * Optional. Additional text to provide detailed information.
     */
    private String additionalInfo;
}
