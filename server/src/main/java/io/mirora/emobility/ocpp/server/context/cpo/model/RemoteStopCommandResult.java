/*
 * Posted to the CPO backend after a stop, pairing the command status with the transaction id the
 * stop named.
 */
package io.mirora.emobility.ocpp.server.context.cpo.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Result of a remote stop command.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RemoteStopCommandResult {
	private CommandResultStatus status;
	private String transactionId;
}
