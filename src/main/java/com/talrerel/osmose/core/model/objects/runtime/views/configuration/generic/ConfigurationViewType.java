package com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic;

/** The kinds of rows of a configuration recap, in the order they are shown. */
public enum ConfigurationViewType {
  PRODUCT_CHOOSER,
  FURNITURE,
  ACCESSORY_HEADER,
  ACCESSORY,
  ACCESSORY_CHOOSER,
  SHADE_HEADER,
  SHADE,
  SHADE_CATEGORY_CHOOSER
}
