/*
 * Spring Boot entry point; @EnableScheduling makes the context run methods marked @Scheduled, so
 * beans with scheduled tasks depend on this annotation.
 */
package io.mirora.emobility.ocpp.server;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication
@EnableScheduling
public class OcppServerApplication {

    public static void main(String[] args) {
        SpringApplication.run(OcppServerApplication.class, args);
    }
}
