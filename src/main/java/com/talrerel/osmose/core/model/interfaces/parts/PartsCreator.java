package com.talrerel.osmose.core.model.interfaces.parts;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.configurationconverter.PartToDisplay;
import com.talrerel.osmose.core.model.objects.server.BasePart;

/** Makes catalog parts for a configuration. */
public interface PartsCreator {
  /** Whether the catalog holds the part for that place of the configuration. */
  boolean isPartAvailable(Configuration configuration, PartToDisplay part);

  /** The part for that place of the configuration, or null. */
  BasePart<?, ?> createPart(Configuration configuration, PartToDisplay part);
}
