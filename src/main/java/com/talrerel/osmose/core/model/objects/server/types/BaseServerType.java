/*
 * Holds an immutable server record (id, reference, name, hbmId) and converts its reference into a
 * typed value through the subclass hook. Equality needs the same runtime class and id, and the
 * hash uses only the id.
 */
package com.talrerel.osmose.core.model.objects.server.types;

import app.util2.CommonUtils;

import java.io.Serializable;

/**
 * Base class for different object types, like products or shade types.
 */
public abstract class BaseServerType<TType> implements Serializable {

  public final long id;
  public final String reference;
  public final String name;
  public final String hbmId;
  public final TType typeAsEnum;

  public BaseServerType(long id, String reference, String name, String hbmId) {
    this.id = id;
    this.reference = reference;
    this.name = name;
    this.hbmId = hbmId;

    // This runs inside the base constructor, before subclass fields are set, so implementations
    // must rely only on the reference argument.
    typeAsEnum = createFromReference(reference);
  }

  @Override
  public boolean equals(Object that) {
    return that != null && that.getClass().equals(getClass()) && ((BaseServerType<?>) that).id == id;
  }

  @Override
  public int hashCode() {
    return CommonUtils.combineHash(0, id);
  }

  public abstract TType createFromReference(String reference);
}
