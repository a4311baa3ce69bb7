package com.talrerel.osmose.core.model.enums.enums_3d;

/** The kinds of items of a configuration; the names are the values stored and sent. */
public enum ConfigurationPartType {
  furniture,
  structure,
  accessory,
  shade
}
