/*
 * Mutable Lombok data holder pairing a component name with its list of configuration keys, reached
 * through generated accessors or the builder.
 */
package io.mirora.emobility.ocpp.server.configuration.cpo;

import static lombok.AccessLevel.PRIVATE;

import java.util.List;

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
public class CpoConfigurationComponent {
  String component;
  List<CpoConfigurationKey> keys;
}
