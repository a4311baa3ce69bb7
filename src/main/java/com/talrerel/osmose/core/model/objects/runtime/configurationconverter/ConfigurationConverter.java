package com.talrerel.osmose.core.model.objects.runtime.configurationconverter;

import app.util2.Pair2;

/** Reads configuration ids (see {@link SplittedConfigurationId}). */
public final class ConfigurationConverter {
  private ConfigurationConverter() {
  }

  /** The catalog id (null when the id has no catalog tag) and product reference of the id. */
  public static Pair2 readProductCatalogAndReference(final String configurationId) {
    return SplittedConfigurationId.split(configurationId).catalogAndReference();
  }
}
