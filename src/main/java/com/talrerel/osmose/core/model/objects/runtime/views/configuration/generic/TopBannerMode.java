/*
 * Immutable set of three flags, fixed at construction, that recap rows carry as their usage:
 * whether the banner, the accessory chooser and the shade category chooser are shown.
 */
package com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic;

import java.io.Serializable;

/** What the configurator's top banner shows for a configuration. */
public final class TopBannerMode implements Serializable {
  public final boolean isBannerEnabled;
  public final boolean displayAccessoryChooser;
  public final boolean displayShadeCategoryChooser;

  public TopBannerMode(final boolean isBannerEnabled, final boolean displayAccessoryChooser,
      final boolean displayShadeCategoryChooser) {
    this.isBannerEnabled = isBannerEnabled;
    this.displayAccessoryChooser = displayAccessoryChooser;
    this.displayShadeCategoryChooser = displayShadeCategoryChooser;
  }
}
