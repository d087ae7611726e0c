/*
 * Mutable firmware descriptor, nested inside update requests rather than sent as a Payload. It
 * holds a location, retrieve and install times with offsets, and a signing certificate and
 * signature as strings.
 */
package io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate;

import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.OffsetDateTime;

@Data
@NoArgsConstructor
@Builder
public class FirmwareType {
    private String location;
    private OffsetDateTime retrieveDateTime;
    private OffsetDateTime installDateTime;
    private String signingCertificate;
    private String signature;

    /**
     * The builder calls this constructor positionally, so the parameters must keep the same order
     * as the five fields above.
     */
    public FirmwareType(String location, OffsetDateTime retrieveDateTime, OffsetDateTime installDateTime, String signingCertificate, String signature) {
        this.location = location;
        this.retrieveDateTime = retrieveDateTime;
        this.installDateTime = installDateTime;
        this.signingCertificate = signingCertificate;
        this.signature = signature;
    }
}
