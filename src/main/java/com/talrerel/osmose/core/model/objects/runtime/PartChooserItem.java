package com.talrerel.osmose.core.model.objects.runtime;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.interfaces.Optionable;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import com.talrerel.osmose.core.model.objects.server.Photo;
import com.talrerel.osmose.core.model.objects.server.Theme;

import java.io.Serializable;

import app.util2.CommonUtils;

/**
 * Represents an item to be displayed in a <code>BasePart</code> chooser list: a header, a
 * <code>BasePart</code> or a <code>Theme</code>. These objects can be ordered.
 */
public class PartChooserItem implements Serializable, Comparable<PartChooserItem> {

  /** The different types of item allowed. */
  public enum PartChooserItemType {
    HEADER,
    PART_ITEM,
    THEME_ITEM
  }
  /** Type of the represented item. */
  private final PartChooserItemType type;
  /** Represented <code>BasePart</code>, for a part item. */
  private BasePart<?, ?> part;
  /** Represented <code>Theme</code>, for a theme item. */
  private Theme theme;
  /** Represented <code>String</code>, for a header. */
  private String text;
  /** Section header to which the item belongs. */
  private PartChooserItem sectionHeader;
  /** Number of the section the item belongs to. */
  private final long section;
  /** The photo associated to the item. */
  private final Photo rawPhoto;
  /** File path of the <code>rawPhoto</code>. */
  private String mainPhoto;
  /** Whether <code>mainPhoto</code> was given through {@link #setPhoto(Photo)}. */
  private transient boolean photoOverridden;

  /** Main constructor. */
  public PartChooserItem(long section, PartChooserItemType type, Photo photo) {
    // The photo path is resolved lazily by photo(), not here.
    this.section = section;
    this.type = type;
    rawPhoto = photo;
  }

  /** Create a <code>PartChooserItem</code> wrapping a <code>BasePart</code>. */
  public PartChooserItem(final long sectionNumber, final BasePart<?, ?> part) {
    // Fails with a NullPointerException when the part is null.
    this(sectionNumber, PartChooserItemType.PART_ITEM, part.photo());
    this.part = part;
  }

  /** Create a <code>PartChooserItem</code> wrapping a <code>Theme</code>. */
  public PartChooserItem(final Theme theme) {
    // Themes always go in section 0.
    this(0L, PartChooserItemType.THEME_ITEM, theme.photo());
    this.theme = theme;
  }

  /**
   * Creates a <code>PartChooserItem</code> with type <code>HEADER</code> and a <code>text</code>.
   */
  public PartChooserItem(long section, String text) {
    this(section, PartChooserItemType.HEADER, null);
    this.text = text;
  }

  /** Returns the wrapped <code>BasePart</code> for {@link PartChooserItemType#PART_ITEM}. */
  public BasePart<?, ?> part() {
    return part;
  }

  /** Returns the wrapped <code>Theme</code> for {@link PartChooserItemType#THEME_ITEM}. */
  public Theme theme() {
    return theme;
  }

  /** Returns the wrapped <code>String</code> for {@link PartChooserItemType#HEADER}. */
  public String text() {
    return text;
  }

  /** Returns the wrapped {@link Optionable}, if possible. */
  public Optionable asOptionable() {
    // The null check is redundant because instanceof is already false for null.
    if (part != null && part instanceof Optionable) return (Optionable) part;
    else return null;
  }

  /** Check equality between two <code>PartChooserItem</code>. */
  @Override
  public boolean equals(Object other) {
    if (other == null || other.getClass() != PartChooserItem.class) return false;
    PartChooserItem item = (PartChooserItem) other;
    // type
    if (!type.equals(item.type)) return false;
    // section
    if (section != item.section) return false;
    // header
    if (!CommonUtils.equalsNullable(sectionHeader, item.sectionHeader)) return false;
    // content
    if (!CommonUtils.equalsNullable(text, item.text)) return false;
    if (!CommonUtils.equalsNullable(part, item.part)) return false;
    if (!CommonUtils.equalsNullable(theme, item.theme)) return false;
    return true;
  }

  public String photo() {
    // Resolved once and cached. A null raw photo stays null and is looked up again on each call.
    if (photoOverridden) return mainPhoto;
    if (mainPhoto == null) mainPhoto = rawPhoto != null ? Model.files().filePathOrUrl(rawPhoto.asDocument()) : null;
    return mainPhoto;
  }

  public void setPhoto(final Photo photo) {
    // Replaces the cached path without changing the raw photo.
    mainPhoto = photo != null ? Model.files().filePathOrUrl(photo.asDocument()) : null;
    photoOverridden = true;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    hash = CommonUtils.combineHash(hash, type);
    hash = CommonUtils.combineHash(hash, sectionHeader);
    hash = CommonUtils.combineHash(hash, section);
    hash = CommonUtils.combineHash(hash, part);
    hash = CommonUtils.combineHash(hash, theme);
    hash = CommonUtils.combineHash(hash, text);
    return hash;
  }

  /** Returns the section header. */
  public PartChooserItem sectionHeader() {
    return sectionHeader;
  }

  /** Sets the section header. */
  public void setSectionHeader(final PartChooserItem sectionHeader) {
    this.sectionHeader = sectionHeader;
  }

  /**
   * Indicates if the photo associated to this item need to be mirrored before being displayed as a
   * part icon.
   *
   * @see InstanceState#isRotated()
   */
  public final boolean isPhotoMirrorNeeded() {
    // Only part items can need mirroring.
    if (type == PartChooserItemType.PART_ITEM) return part.isPhotoMirrorNeeded();
    return false;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(type.name());
    switch (type) {
      case PART_ITEM:
        result.append(part);
        break;
      case THEME_ITEM:
        result.append(theme);
        break;
    }
    return result.toString();
  }

  /**
   * Compares two <code>PartChooserItem</code>. Order:
   *
   * <ul>
   *   <li>section;
   *   <li>header;
   *   <li>type;
   *   <li><code>BasePart</code>/<code>Theme</code>.
   * </ul>
   */
  @Override
  public int compareTo(PartChooserItem another) {
    // sections
    if (section != another.section) return Long.compare(section, another.section);
    // header
    int c = CommonUtils.compareNullable(sectionHeader, another.sectionHeader);
    // Items of the same section are first grouped by their header.
    if (c != 0) return c;
    // different types: headers first, then parts, then themes
    if (!type.equals(another.type)) {
      // Headers come before parts, and parts before themes. Between two headers of the same
      // section the result is 0.
      switch (type) {
        case PART_ITEM:
          if (another.type == PartChooserItemType.THEME_ITEM) c = -1;
          else c = 1;
          break;
        case HEADER:
          c = -1;
          break;
        case THEME_ITEM:
          c = 1;
          break;
      }
      return c;
    }
    // same type : compare parts or themes
    switch (type) {
      case PART_ITEM:
        // Throws a NullPointerException when a part item has no part.
        return part().compareTo(another.part());
      case THEME_ITEM:
        return theme().compareTo(another.theme());
    }
    return 0;
  }

  /** Returns the number of the section. */
  public long sectionNumber() {
    return section;
  }

  public PartChooserItemType type() {
    return type;
  }
}
