package io.mirora.emobility.ocpp.server.context.cpo.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Result of a remote start command; Lombok generates accessors, constructors and a builder.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RemoteStartCommandResult {

	/**
     * Status of the command result.
     */
	private CommandResultStatus status;

	/**
     * Remote start id of the command result.
     */
	private int remoteStartId;

	/**
     * TransactionId of the command result.
     */
	private String transactionId;

}
