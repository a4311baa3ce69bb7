/*
 * Bundles the source zone, configuration, chosen shade, parts creator and output list so they can
 * travel through the zone scan's callback slot, which casts it back and reads these fields for
 * each linked zone.
 */
package com.talrerel.osmose.core.model.utils.parts;

import app.callbacks.CatalogRecyclerHost;

import com.talrerel.osmose.core.model.interfaces.parts.PartsCreator;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.Shade;
import com.talrerel.osmose.core.model.objects.server.Zone;

import java.util.ArrayList;
import java.util.List;

public final class AutoApplyContext implements CatalogRecyclerHost {
  public final Zone zone;
  public final Configuration configuration;
  public final Shade shade;
  public final PartsCreator creator;
  /**
   * Output list shared with the caller: every shade applied during the scan is appended here, and
   * the caller returns this same list.
   */
  public final List shades;

  public AutoApplyContext(
      Zone zone,
      Configuration configuration,
      Shade shade,
      PartsCreator partsCreator,
      ArrayList shades) {
    this.zone = zone;
    this.configuration = configuration;
    this.shade = shade;
    this.creator = partsCreator;
    this.shades = shades;
  }
}
