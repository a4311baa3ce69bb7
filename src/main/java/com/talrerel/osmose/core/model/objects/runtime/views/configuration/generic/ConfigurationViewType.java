package com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic;

public enum ConfigurationViewType {
  ACCESSORY,
  ACCESSORY_CHOOSER,
  ACCESSORY_HEADER,
  FURNITURE,
  PRODUCT_CHOOSER,
  SHADE,
  SHADE_CATEGORY_CHOOSER,
  SHADE_HEADER;
}
