package io.mirora.emobility.ocpp.model_2_0_1.availability.status;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.time.OffsetDateTime;

/**
 * Equality compares the timestamp including its offset, so 10:00Z and 12:00+02:00, the same
 * instant, make payloads unequal.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class StatusNotificationRequestPayload extends Payload {

	/**
	 * <p>
	 * The time for which the status is reported.
	 * </p>
	 */
	private OffsetDateTime timestamp;

	/**
	 * <p>
	 * The current status of the connector.
	 * </p>
	 */
	private ConnectorStatusEnumType connectorStatus;

	/**
	 * <p>
	 * The id of the EVSE to which the connector belongs for which the status is reported.
	 * </p>
	 */
	private Integer evseId;

	/**
	 * <p>
	 * The id of the connector within the EVSE for which the status is reported.
	 * </p>
	 */
	private Integer connectorId;

	/**
	 * evseId and connectorId are boxed, so either may be null when not given.
	 */
	@lombok.Builder
	public StatusNotificationRequestPayload(OffsetDateTime timestamp, ConnectorStatusEnumType connectorStatus,
	                                        Integer evseId, Integer connectorId) {
		this.timestamp = timestamp;
		this.connectorStatus = connectorStatus;
		this.evseId = evseId;
		this.connectorId = connectorId;
	}
}
