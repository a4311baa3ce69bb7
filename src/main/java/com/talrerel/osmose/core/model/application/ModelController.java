/*
 * Declares what the model asks of the application: accessory and shade settings per item, feature
 * switches, the default parts creator and a language-change hook.
 */
package com.talrerel.osmose.core.model.application;

import com.talrerel.osmose.core.model.enums.furniture.AccessoryConfig;
import com.talrerel.osmose.core.model.enums.furniture.ShadeConfig;
import com.talrerel.osmose.core.model.interfaces.parts.PartsCreator;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;

/** The application's settings and services that the model reads (feature switches, creators). */
public interface ModelController {
  /**
   * The assembly id is a boxed Long, so callers can pass null; the furniture id is a primitive and
   * cannot be null.
   */
  AccessoryConfig accessoryConfigFor(long furnitureId, Long assemblyId);

  ShadeConfig shadeConfigFor(long dressingId);

  boolean displaySalesCoefficient();

  boolean isUsing3DToolbar(Configuration configuration);

  PartsCreator defaultConfigurationCreator();

  boolean isCachedJsonEnabled();

  boolean isStoreModeEnabled();

  boolean isPreviewModeEnabled();

  boolean isCatalogAccessChooserEnabled();

  void onLanguageChanged();
}
