/*
 * Response payload with no fields of its own, created through Lombok's builder or no-argument
 * constructor.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports;

import io.mirora.emobility.ocpp.model_2_0_1.EmptyPayload;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
public class NotifyReportResponsePayload extends EmptyPayload {
}
