package io.mirora.emobility.ocpp.server.utils;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * No station with this id is connected. A REST call that lets it propagate answers 404.
 */
@ResponseStatus(HttpStatus.NOT_FOUND)
public class UnknownChargingStationException extends Exception {
    public UnknownChargingStationException(final String message) {
        super(message);
    }
}
