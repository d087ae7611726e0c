/*
 * Whether a key may be read, written, or both.
 */
package io.mirora.emobility.ocpp.server.configuration.cpo;

public enum CpoConfigurationKeyAccessibility {
  READ,
  WRITE,
  READ_WRITE
}
