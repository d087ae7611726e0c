/*
 * Mutable Lombok value holder pairing an additional identifier token string with its type string.
 */
package io.mirora.emobility.ocpp.model_2_0_1.common;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class AdditionalInfoType {
    private String additionalIdToken;
    private String type;
}
