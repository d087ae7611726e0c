package io.mirora.emobility.ocpp.model_2_0_1.availability.change;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.common.EVSEType;
import io.mirora.emobility.ocpp.model_2_0_1.common.OperationalStatusEnumType;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Generated equals and hashCode cover only the two fields declared here, not anything inherited
 * from Payload.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class ChangeAvailabilityRequestPayload extends Payload {

	/**
	 * <p>
	 * The operational status to change to.
	 * </p>
	 */
	private OperationalStatusEnumType operationalStatus;

	/**
	 * <p>
	 * EVSE whose availability is to be changed.
	 * </p>
	 */
	private EVSEType evse;

	/**
	 * The builder offers exactly these parameters; any left unset stay null.
	 */
	@lombok.Builder
	public ChangeAvailabilityRequestPayload(OperationalStatusEnumType operationalStatus, EVSEType evse) {
		this.operationalStatus = operationalStatus;
		this.evse = evse;
	}

}
