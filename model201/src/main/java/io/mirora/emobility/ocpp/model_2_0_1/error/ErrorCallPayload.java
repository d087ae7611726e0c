/*
 * Error payload that holds an error code, a description and a map of details. Lombok getters read
 * it, and there are no setters.
 */
package io.mirora.emobility.ocpp.model_2_0_1.error;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

import java.util.Map;

@Getter
@NoArgsConstructor
@Builder
public class ErrorCallPayload extends Payload {
    private ErrorCode errorCode;
    private String errorDescription;
    private Map<String, Object> errorDetails;

    public ErrorCallPayload(ErrorCode errorCode, String errorDescription, Map<String, Object> errorDetails) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.errorDetails = errorDetails;
    }
}
