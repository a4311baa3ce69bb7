/*
 * Helpers that append text to a StringBuilder either as HTML elements or as plain text with line
 * breaks. All of them funnel into appendWrapped, which uses the tags when html is true and falls
 * back to newline counts when it is false; openTag and CssClassList supply the opening tags with
 * their class attributes.
 */
package app.util2;

public abstract class HtmlBuilder {
  public static String image(String src, CssClassList classList) {
    return imgTag(src, classList);
  }

  /**
   * Builds an image tag with the given source and class attribute.
   */
  private static String imgTag(String src, CssClassList classList) {
    // src("x.png") with class "a" gives <img src="x.png" class="a"/>; with no classes it gives
    // <img src="x.png" />.
    StringBuilder builder = new StringBuilder();
    builder.append("<img src=\"");
    builder.append(src);
    builder.append("\" ");
    String classAttribute = CssClassList.classAttribute(classList);
    if (classAttribute != null) {
      builder.append(classAttribute);
    }
    builder.append("/>");
    return builder.toString();
  }

  /**
   * Wraps the text in the prefix and suffix when html is set, otherwise surrounds it with the given numbers of line breaks.
   */
  public static void appendWrapped(StringBuilder builder, String text, String prefix, String suffix, int prefixExtraLines, int suffixExtraLines, boolean html) {
    // Prefix and suffix are used only for HTML, and the extra line counts only for plain text.
    // Counts of 0 or below add no newlines.
    if (html) {
      builder.append(prefix);
    } else {
      for (int i = prefixExtraLines; i > 0; i--) {
        builder.append("\n");
      }
    }
    builder.append(text);
    if (html) {
      builder.append(suffix);
    } else {
      for (int j = suffixExtraLines; j > 0; j--) {
        builder.append("\n");
      }
    }
  }

  public static String bold(String text, boolean html) {
    String open = "<b>";
    String close = "</b>";
    // The capacity is only a sizing hint, with 10 characters of slack; a null text throws when its
    // length is read.
    StringBuilder builder = new StringBuilder(open.length() + close.length() + 10 + text.length());
    HtmlBuilder.appendWrapped(builder, text, open, close, 0, 0, html);
    return builder.toString();
  }

  public static void appendDiv(StringBuilder output, String text, CssClassList classList) {
    // Always HTML, so the extra line count of 1 has no effect and the output ends with </div> and
    // no newline.
    String openTag = HtmlBuilder.openTag("<div", CssClassList.classAttribute(classList));
    HtmlBuilder.appendWrapped(output, text, openTag, "</div>", 0, 1, true);
  }

  public static void appendHeading3(String text, StringBuilder output, boolean html) {
    String open = "<h3>";
    String close = "</h3>";
    // In plain text the heading gets one newline before it and two after it.
    HtmlBuilder.appendWrapped(output, text, open, close, 1, 2, html);
  }

  public static String italic(String text, boolean html) {
    String open = "<i>";
    String close = "</i>";
    StringBuilder builder = new StringBuilder(open.length() + close.length() + 10 + text.length());
    // italic delegates the wrapping to appendItalic, the form that writes to a caller's builder.
    HtmlBuilder.appendItalic(text, builder, html);
    return builder.toString();
  }

  public static void appendItalic(String text, StringBuilder output, boolean html) {
    String open = "<i>";
    String close = "</i>";
    HtmlBuilder.appendWrapped(output, text, open, close, 0, 0, html);
  }

  public static void appendLineBreak(StringBuilder output, boolean html) {
    String htmlBreak = "<br/>";
    String textBreak = "\n";
    StringBuilder builder = new StringBuilder(htmlBreak.length() + textBreak.length() + 10);
    // Appends <br/> for HTML or a single newline for plain text.
    builder.append(html ? htmlBreak : textBreak);
    output.append(builder.toString());
  }

  public static String openTag(String tagStart, String attributes) {
    // openTag("<p", "class=\"a\"") gives <p class="a">, and a null attribute gives <p>.
    StringBuilder builder = new StringBuilder(10);
    builder.append(tagStart);
    if (attributes != null) {
      builder.append(" ");
      builder.append(attributes);
    }
    builder.append(">");
    return builder.toString();
  }

  public static void appendParagraph(StringBuilder output, String text, CssClassList classList, boolean html) {
    String classAttribute = null;
    String openTag;
    // A null classList or an empty list both leave classAttribute null, which gives a bare <p>. In
    // plain text mode the output is the text plus one newline.
    if (classList != null) {
      classAttribute = CssClassList.classAttribute(classList);
    }
    openTag = HtmlBuilder.openTag("<p", classAttribute);
    HtmlBuilder.appendWrapped(output, text, openTag, "</p>", 0, 1, html);
  }

  /** See {@link #appendDiv}. */
  public static void div(StringBuilder output, String text, CssClassList classList) {
    appendDiv(output, text, classList);
  }

  /** See {@link #appendWrapped}. */
  public static void wrap(StringBuilder builder, String text, String prefix, String suffix, int prefixExtraLines, int suffixExtraLines, boolean html) {
    appendWrapped(builder, text, prefix, suffix, prefixExtraLines, suffixExtraLines, html);
  }

  /** See {@link #appendLineBreak}. */
  public static void lineBreak(StringBuilder output, boolean html) {
    appendLineBreak(output, html);
  }

  /** See {@link #appendParagraph}. */
  public static void paragraph(StringBuilder output, String text, CssClassList classList, boolean html) {
    appendParagraph(output, text, classList, html);
  }

  /** Appends the text followed by a line break. */
  public static void appendLine(String text, StringBuilder output, boolean html) {
    // The text goes first, then a <br/> or a newline depending on html.
    output.append(text);
    appendLineBreak(output, html);
  }
}
