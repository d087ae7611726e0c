/*
 * Holds the reply to an availability change: a status enum and further status information, carried
 * as a Payload. Lombok supplies accessors, equality, toString and a no-argument constructor.
 */
package io.mirora.emobility.ocpp.model_2_0_1.availability.change;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class ChangeAvailabilityResponsePayload extends Payload {

	/**
	 * <p>
	 * Status of the availability change.
	 * </p>
	 */
	private ChangeAvailabilityStatusEnumType status;

	/**
	 * <p>
	 * Additional status information.
	 * </p>
	 */
	private StatusInfoType statusInfo;

	/**
	 * The generated builder calls this constructor, so any field not set on the builder stays
	 * null.
	 */
	@lombok.Builder
	public ChangeAvailabilityResponsePayload(ChangeAvailabilityStatusEnumType status, StatusInfoType statusInfo) {
		this.status = status;
		this.statusInfo = statusInfo;
	}
}
