/*
 * Spring component that returns a new random UUID string on every generate call and keeps no state
 * between calls.
 */
package io.mirora.emobility.ocpp.server.remote;

import java.util.UUID;

import org.springframework.stereotype.Component;

@Component
public class RemoteTokenGenerator {

    /**
     * @return generated IdToken
     */
    public String generate() {
        return UUID.randomUUID().toString();
    }

}
