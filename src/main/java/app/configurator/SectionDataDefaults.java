/*
 * Applies the default for an omitted section id and forwards the call to the chooser controller.
 */
package app.configurator;

import app.ui2.ChooserController;

import java.util.List;

public abstract class SectionDataDefaults {
  // Bit 1 of the mask marks the section id as omitted.
  public static List targetedSectionData(ConfiguratorContract configuratorContract, Long l, boolean z10, int i10, Object obj) {
    if (obj != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: targetedSectionData");
    }
    // With mask bit 1 set, the id is null even if a value was passed. The contract must be a
    // ChooserController for the cast below.
    Long sectionId = (i10 & 1) != 0 ? null : l;
    return ((ChooserController) configuratorContract).targetedSectionData(sectionId, z10);
  }
}
