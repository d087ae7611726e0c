package io.mirora.emobility.ocpp.server.configuration.cpo;

/**
 * CSL is a comma separated list.
 */
public enum CpoConfigurationKeyType {
  STRING,
  INTEGER,
  BOOLEAN,
  CSL
}
