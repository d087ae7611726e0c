/*
 * Groups configuration components into one response; with no no-argument constructor, instances
 * come only from the builder or the all-arguments constructor.
 */
package io.mirora.emobility.ocpp.server.configuration.cpo;

import static lombok.AccessLevel.PRIVATE;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.experimental.FieldDefaults;

@Data
@Builder
@AllArgsConstructor
@FieldDefaults(level = PRIVATE)
public class CpoGetConfigurationResponse {

  List<CpoConfigurationComponent> configGroups;
}
