package com.talrerel.osmose.core.model.interfaces;

import java.util.Collection;

/** An item that tags can be linked to; its type is stored with the link. */
public interface Taggable<T extends Tag> {
  /** The id the tag links are stored under. */
  long id();

  TaggableType taggableType();

  Collection<T> tags();

  enum TaggableType {
    ACCESSORY("accessory"),
    FURNITURE("furniture"),
    PROJECT("project"),
    SHADE("shade");

    public final String dbValue;

    TaggableType(final String dbValue) {
      this.dbValue = dbValue;
    }

    /** The type stored under the given value, or null. */
    public static TaggableType safeFromValue(final String value) {
      for (final TaggableType type : values()) {
        if (type.dbValue.equals(value)) return type;
      }
      return null;
    }
  }
}
