/*
 * One configuration setting: name, value, unit, description and whether it is required, plus its
 * access mode and value type. Lombok makes the accessors, builder and constructors.
 */
package io.mirora.emobility.ocpp.server.configuration.cpo;

import static lombok.AccessLevel.PRIVATE;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = PRIVATE)
public class CpoConfigurationKey {
  String name;
  CpoConfigurationKeyAccessibility accessibility;
  String description;
  boolean required;
  String value;
  String unit;
  CpoConfigurationKeyType type;
}
