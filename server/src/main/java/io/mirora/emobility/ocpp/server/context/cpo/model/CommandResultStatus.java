/*
 * The two outcomes of a command: accepted or rejected.
 */
package io.mirora.emobility.ocpp.server.context.cpo.model;

public enum CommandResultStatus {
  ACCEPTED,
  REJECTED,
}
