/*
 * One stored log document per captured message, holding both the parsed payload and the raw text;
 * Jackson serializes these fields into the indexed JSON, and Lombok provides the builder and
 * accessors it uses.
 */
package io.mirora.emobility.ocpp.server.logs;

import io.mirora.emobility.ocpp.model_2_0_1.Payload;

import java.time.OffsetDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OcppMessageEntry {

    private String chargingStationId;

    private OffsetDateTime timestamp;

    private String messageId;

    private String action;

    private String messageType;

    private Payload payload;

    private String rawPayload;

}
