/*
 * Models catalog tags whose names may carry a category prefix before a slash, and groups such tags
 * by that prefix. A ServerTag splits its name into a category and a remainder, and ServerTags
 * collects tags that share the same category. Both inherit equality, hashing and ordering from
 * ServerTagBase, through simpleCompareTo and hashCodeInternal. When the two kinds are mixed, every
 * ServerTags group comes before every single ServerTag in the simple comparison.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.interfaces.Tag;

import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ServerTag extends ServerTagBase
  implements Tag {

  private final long id;
  private final String name;
  /**
   * Display rank; ServerTags reports the smallest position among its tags.
   */
  private final int position;

  public ServerTag(
    final long id,
    final String name,
    final Catalog catalog,
    final int position
  ) {
    super(catalog, ServerTagType.SIMPLE);
    this.id = id;
    this.name = name;
    this.position = position;
  }

  @Override
  public String toString() {
    // Categorized names show only the part after the first slash, so "Room/Chair" prints as
    // "Chair".
    return isCategorized() ? nameWhenCategorized() : name();
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public String name() {
    return name;
  }

  public int position() {
    return position;
  }

  @Override
  public String sortingFamily() {
    return "";
  }

  public String displayableFullName() {
    // Every slash is replaced, so "A/B/C" becomes "A : B : C"; a null name yields an empty string.
    return isCategorized() ? name.replaceAll("/", " : ") :
      name == null ? "" : name;
  }

  @Override
  public String sortingName() {
    return nameWhenCategorized();
  }

  @Override
  public int sortingPosition() {
    return position;
  }

  @Override
  public int hashCodeInternal() {
    // Only the id feeds the hash.
    return CommonUtils.combineHash(0, id);
  }

  public boolean isCategorized() {
    // A name counts as categorized only when it is non-null and contains at least one slash.
    return name != null && name.contains("/");
  }

  public String nameWhenCategorized() {
    // Cuts at the first slash only: "A/B/C" gives "B/C" and "Room/" gives an empty string. An
    // uncategorized name is returned whole, and null maps to an empty string.
    return isCategorized() ?
      name.substring(Math.min(name.indexOf('/') + 1, name.length())) :
      name == null ? "" : name;
  }

  @Override
  public int simpleCompareTo(final ServerTagBase o) {
    int result;
    if (o.getClass().equals(getClass())) {
      final ServerTag other = (ServerTag) o;
      result = CommonUtils.compareStrings(sortingName(), other.sortingName());
    } else {
      // A single tag sorts after any other class; ServerTags returns -1 in the reverse case, so
      // the two directions stay opposite.
      result = 1;
    }
    return result;
  }

  public String categoryOrName() {
    // Returns the text before the first slash, so "A/B/C" gives "A"; ServerTags uses this as its
    // grouping key.
    return isCategorized() ?
      name.substring(0, name.indexOf('/')) :
      name == null ? "" : name;
  }

  /**
   * Class which partitions several {@link ServerTag}s into a category.
   */
  public static class ServerTags extends ServerTagBase {
    /**
     * Every tag in the list shares this category, because the constructor and add both enforce it.
     */
    private final String category;
    private final List<ServerTag> tags = new ArrayList<>();

    public ServerTags(final ServerTag tag) {
      super(tag.catalog(), ServerTagType.CATEGORIZED);
      category = tag.categoryOrName();
      tags.add(tag);
    }

    public final String category() {
      return category;
    }

    @Override
    public String sortingFamily() {
      return "";
    }

    @Override
    public int sortingPosition() {
      // MIN_VALUE marks "not yet set", and the loop then keeps the smallest position; tags at 5, 2
      // and 8 give 2. The constructor adds one tag, so the list holds at least one entry after
      // construction.
      int result = Integer.MIN_VALUE;
      for (final ServerTag tag : tags) {
        final int tagPosition = tag.position();
        if (tagPosition < result || result == Integer.MIN_VALUE) {
          result = tagPosition;
        }
      }
      return result;
    }

    @Override
    public String sortingName() {
      return category;
    }

    public final void add(final ServerTag tag) {
      // Rejects a tag from another category; for example, adding "B/x" to group "A" throws
      // IllegalArgumentException.
      if (!tag.categoryOrName().equals(category)) {
        throw new IllegalArgumentException(
          "Trying to add a tag with a different category !"
            + " Category is " + tag.categoryOrName()
            + ", should be : " + category
        );
      }
      tags.add(tag);
    }

    public final List<ServerTag> tags() {
      // Returns the live list, so changes made through it bypass the category check in add.
      return tags;
    }

    @Override
    public int hashCodeInternal() {
      int result = 0;
      result = CommonUtils.combineHash(result, category);
      // The hash covers both the category and the member tags.
      result = CommonUtils.combineHash(result, tags);
      return result;
    }

    @Override
    public int simpleCompareTo(final ServerTagBase o) {
      int result;
      if (o.getClass().equals(getClass())) {
        final ServerTags other = (ServerTags) o;
        result = CommonUtils.compareStrings(
          sortingName(),
          other.sortingName()
        );
      } else {
        // A group sorts ahead of any other class in the simple comparison.
        result = -1;
      }
      return result;
    }
  }
}
