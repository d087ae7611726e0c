/*
 * Wraps a single message string, with Lombok accessors, builder and constructors.
 */
package io.mirora.emobility.ocpp.server.cpo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CpoError {
    private String message;
}
