/*
 * Lombok holder naming a component, plus an optional instance and EVSE reference.
 */
package io.mirora.emobility.ocpp.model_2_0_1.common;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder(toBuilder = true)
public class ComponentType {
    private String name;

    private String instance;

    private EVSEType evse;

}
