/*
 * Holds a variable's characteristics as a Lombok data object with builder, accessors and both
 * constructors.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class VariableCharacteristicsType {

    private String unit;

    private DataEnumType dataType;

    /**
     * Boxed Double, so an unset limit stays null rather than zero.
     */
    private Double minLimit;

    private Double maxLimit;

    private String valuesList;

    private Boolean supportsMonitoring;

}
