/*
 * Lombok data holder, with a builder, listing a charging station's OCPP feature profiles.
 */
package io.mirora.emobility.ocpp.server.configuration;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ChargingStationDetails {

  private List<OcppFeatureProfile> featureProfiles;
}
