/*
 * Keeps a tag as a category string, a name and a numeric id. Equality, hash and ordering all use
 * these three values. Because the name and id can be changed through setters, a tag held in a
 * hash-based collection must be taken out before such a change and put back afterwards.
 */
package com.talrerel.osmose.core.model.objects.runtime;

import com.talrerel.osmose.core.model.interfaces.Tag;

import app.util2.CommonUtils;

/** <code>LocalTag</code> is a tag held locally, with a name and a category. */
public class LocalTag implements Tag, Comparable<LocalTag> {

  /**
   * Each category carries a dbValue string. The constructors take the category as a plain string,
   * not as this enum.
   */
  public enum ProjectTagCategory {
    CUSTOMER_NAME("customer_name"),
    USER_LOGIN("user_login"),
    CUSTOM("custom");

    public final String dbValue;

    ProjectTagCategory(final String dbValue) {
      this.dbValue = dbValue;
    }
  }

  /** The category of the tag. */
  private final String tagCategory;

  /** The tag name. */
  private String name;
  /** Numeric id. */
  private long id;

  /** Main constructor. {@code id} receives -1. */
  public LocalTag(final String name, final String category) {
    // Delegates to the three-argument constructor with id -1.
    this(-1, name, category);
  }

  /** Main constructor. */
  public LocalTag(final long id, final String name, final String category) {
    this.id = id;
    this.tagCategory = category;
    this.name = name;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    hash = CommonUtils.combineHash(hash, id);
    hash = CommonUtils.combineHash(hash, tagCategory);
    hash = CommonUtils.combineHash(hash, name);
    return hash;
  }

  @Override
  public boolean equals(final Object anotherObject) {
    if (this == anotherObject) return true;
    // The getClass comparison means a subclass instance never equals a LocalTag, even when all
    // three fields match.
    if (anotherObject == null || getClass() != anotherObject.getClass()) return false;
    final LocalTag localTag = (LocalTag) anotherObject;
    if (id != localTag.id()) return false;
    if (!CommonUtils.equalsNullable(tagCategory, localTag.tagCategory)) return false;
    if (!CommonUtils.equalsNullable(name, localTag.name)) return false;
    return true;
  }

  @Override
  public int compareTo(final LocalTag another) {
    // Tags order by category, then by name, and the id only breaks ties. Two tags with the same
    // category and name but ids -1 and 5 stay distinct, which keeps compareTo consistent with
    // equals.
    int c = CommonUtils.compareStrings(this.tagCategory, another.tagCategory);
    if (c == 0) c = CommonUtils.compareStrings(this.name, another.name);
    if (c == 0) c = CommonUtils.compareNullable(this.id, another.id);
    return c;
  }

  /** The category of the tag. */
  public final String category() {
    return tagCategory;
  }

  @Override
  public final long id() {
    return id;
  }

  @Override
  public final String name() {
    return name;
  }

  /** Edit the id. */
  public final void setId(final long id) {
    // The id is part of equals and hashCode, so changing it changes the tag's identity in sets and
    // maps.
    this.id = id;
  }

  /** Edit the name. */
  public final void setName(final String name) {
    // The name is also part of equals, hashCode and ordering.
    this.name = name;
  }
}
