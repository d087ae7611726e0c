/*
 * Supplies the current time that RequestFactory stamps onto time-bearing requests.
 */
package io.mirora.emobility.ocpp.model_2_0_1;

import java.time.OffsetDateTime;

public interface DateTimeProvider {
    OffsetDateTime now();
}
