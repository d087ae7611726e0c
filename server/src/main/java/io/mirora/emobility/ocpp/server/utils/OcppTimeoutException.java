package io.mirora.emobility.ocpp.server.utils;

/**
 * The charging station did not answer within the sync timeout.
 */
public class OcppTimeoutException extends Exception {
    public OcppTimeoutException(final String message) {
        super(message);
    }
}
