/*
 * Lombok holder for an EVSE id and connector id, both boxed so either may be null.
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
public class EVSEType {
    private Integer id;

    private Integer connectorId;
}
