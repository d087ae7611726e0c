/*
 * Empty reply to a firmware status notification, built on EmptyPayload; because callSuper is
 * false, equality ignores inherited state.
 */
package io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate;

import io.mirora.emobility.ocpp.model_2_0_1.EmptyPayload;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@Builder
public class FirmwareStatusNotificationResponsePayload extends EmptyPayload {
}
