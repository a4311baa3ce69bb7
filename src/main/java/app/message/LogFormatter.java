/*
 * Appends log banner lines to a List: addHeader adds a dash frame around the padded title, and
 * addSection adds one line with the name in double dashes.
 */
package app.message;

import app.util.ArithmeticHelpers;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public abstract class LogFormatter {
  public static void addHeader(List list, String title) {
    String paddedTitle = ArithmeticHelpers.surround(" ", title, ' ');
    StringBuilder stringBuilder = new StringBuilder("-----------");
    // Separator length matches the middle line: for a 7-character padded title both are 11+7+11 =
    // 29 characters.
    int fill = paddedTitle.length();
    for (int i = 1; i <= fill; i++) {
      stringBuilder.append('-');
    }
    stringBuilder.append("-----------");
    String separator = stringBuilder.toString();
    Intrinsics.checkNotNullExpressionValue(separator, "toString(...)");

    list.add(separator);
    list.add("-----------" + paddedTitle + "-----------");
    list.add(separator);
  }

  public static void addSection(List list, String name) {
    list.add("-- " + name + " --");
  }
}
