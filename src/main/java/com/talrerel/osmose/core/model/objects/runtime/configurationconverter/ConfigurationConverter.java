package com.talrerel.osmose.core.model.objects.runtime.configurationconverter;

import app.util2.Pair2;
import com.talrerel.osmose.core.model.interfaces.parts.PartsCreator;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.Theme;
import java.util.List;
import kotlin.jvm.functions.Function1;

/** Reads configuration ids (see {@link SplittedConfigurationId}). */
public final class ConfigurationConverter {
  /** Builds the configuration of a split id from the catalog; the data layer's loader sets it. */
  public interface Reader {
    Configuration read(SplittedConfigurationId id, PartsCreator partsCreator,
        List<? extends Function1<? super Configuration, ? extends Theme>> themeFilters, boolean populate);
  }

  public static Reader reader;

  private ConfigurationConverter() {
  }

  /** The catalog id (null when the id has no catalog tag) and product reference of the id. */
  public static Pair2 readProductCatalogAndReference(final String configurationId) {
    return SplittedConfigurationId.split(configurationId).catalogAndReference();
  }

  /** The configuration the id describes, built by the parts creator with no theme filter. */
  public static Configuration readConfigurationId(final String configurationId, final PartsCreator partsCreator,
      final boolean populate) {
    return readConfigurationId(configurationId, partsCreator, java.util.Collections.emptyList(), populate);
  }

  /** The configuration the id describes; a bad id or a missing reader throws. */
  public static Configuration readConfigurationId(final String configurationId, final PartsCreator partsCreator,
      final List<? extends Function1<? super Configuration, ? extends Theme>> themeFilters, final boolean populate) {
    // The data layer's configuration loader sets the reader when it is first made.
    if (reader == null) app.datalayer.factory.DataLayer.getConfigurationData();
    if (reader == null) throw new IllegalStateException("No configuration reader");
    return reader.read(SplittedConfigurationId.split(configurationId), partsCreator, themeFilters, populate);
  }
}
