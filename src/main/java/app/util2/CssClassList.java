/*
 * Immutable list of CSS class names that renders to an HTML class attribute.
 */
package app.util2;

import java.util.Arrays;
import java.util.List;

public final class CssClassList {
  public final List classes;

  public CssClassList(String... classes) {
    // Arrays.asList gives a fixed-size list backed by the varargs array.
    this.classes = Arrays.asList(classes);
  }

  /** See {@link #classAttribute}. */
  public static String attribute(CssClassList classList) {
    return classAttribute(classList);
  }

  /**
   * Builds the HTML class attribute, or returns null when there are no classes.
   */
  public static String classAttribute(CssClassList classList) {
    // Classes "a" and "b" give class="a b". Returning null for an empty list lets callers leave
    // the attribute out entirely.
    List classes = classList.classes;
    String attribute;
    if (classes.isEmpty()) {
      attribute = null;
    } else {
      StringBuilder builder = new StringBuilder("class=\"");
      int size = classes.size();
      for (int i = 0; i < size; i++) {
        builder.append((String) classes.get(i));
        if (i < size - 1) {
          builder.append(' ');
        }
      }
      attribute = builder.append("\"").toString();
    }
    return attribute;
  }
}
