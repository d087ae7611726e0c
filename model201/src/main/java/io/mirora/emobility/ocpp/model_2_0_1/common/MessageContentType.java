package io.mirora.emobility.ocpp.model_2_0_1.common;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class MessageContentType {
    /**
     * Required. Format of the message: ASCII, HTML, URI or UTF8.
     */
    private String format;
    private String language;
    private String content;
}
