/*
 * Produces random alphanumeric passwords, using one shared SecureRandom for both the length and
 * the characters.
 */
package io.mirora.emobility.ocpp.server.security;

import java.security.SecureRandom;

import org.apache.commons.lang3.RandomStringUtils;
import org.springframework.stereotype.Component;

@Component
public class BasicAuthPasswordGenerator {
    private final SecureRandom random = new SecureRandom();

    public String generate() {
        // alphanumeric password of 20 to 29 characters
        int length = 20 + random.nextInt(10);
        return RandomStringUtils.random(length, 0, 0, true, true, null, random);
    }
}
