/*
 * Text helpers for decimal formatting, truncation, splitting on a delimiter and making ASCII-only
 * names.
 */
package app.util2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

public abstract class TextUtils2 {
  public static final HashMap cache = new HashMap();

  public static String formatDecimal(BigDecimal value, String unitLabel, int scale) {
    // A null value formats as 0. Rounding is half-up to scale and trailing zeros are dropped, so
    // 3.456 with scale 2 and unit "kg" gives "3.46 kg", and 2.50 with scale 1 gives "2.5".
    BigDecimal safeValue = value == null ? BigDecimal.ZERO : value;
    StringBuilder sb = new StringBuilder(safeValue.setScale(scale, RoundingMode.HALF_UP)
        .stripTrailingZeros().toPlainString());
    if (unitLabel != null) {
      sb.append(" ");
      sb.append(unitLabel);
    }
    return sb.toString();
  }

  public static CharSequence truncateWithSuffix(int maxLength, String text, String suffix) {
    // Cut texts are maxLength characters long plus the suffix: "abcdef" with 3 and "..." gives
    // "abc...".
    if (text.length() <= maxLength) {
      return text;
    }
    StringBuilder sb = new StringBuilder(text);
    sb.delete(maxLength, sb.length());
    sb.append(suffix);
    return sb;
  }

  /**
   * Splits the value on the delimiter, trimming tokens and skipping empty ones.
   */
  public static void splitInto(Collection output, String value, char delimiter) {
    // An empty value adds one empty string rather than nothing.
    if (value.isEmpty()) {
      output.add(value);
      return;
    }
    int delimiterIndex = value.indexOf(delimiter);
    if (delimiterIndex < 0) {
      // Without a delimiter the whole value is added after trim(), which removes all leading and
      // trailing control characters and spaces.
      output.add(value.trim());
      return;
    }
    int length = value.length();
    StringBuilder token = null;
    int spaceCount = 0;
    // Leading spaces are dropped, inner spaces are added only when a later non-space character
    // follows, and empty tokens are skipped. So "a | b c ||  d " split on '|' gives "a", "b c" and
    // "d".
    for (int i = 0; i < length; i++) {
      char ch = value.charAt(i);
      if (ch == delimiter) {
        if (token != null) {
          output.add(token.toString());
          token = null;
          spaceCount = 0;
        }
      } else if (ch == ' ') {
        if (token != null) {
          spaceCount++;
        }
      } else {
        if (token == null) {
          token = new StringBuilder(10);
        } else {
          for (; spaceCount > 0; spaceCount--) {
            token.append(' ');
          }
        }
        token.append(ch);
      }
    }
    if (token != null) {
      output.add(token.toString());
    }
  }

  public static HashSet splitToSet(String expression) {
    // Null gives null rather than an empty set; tokens split on '|' are collected into a set, so
    // duplicates collapse.
    if (expression == null) {
      return null;
    }
    HashSet tokens = new HashSet();
    splitInto(tokens, expression, '|');
    return tokens;
  }

  public static String removeAccents(String str) {
    // Replaces the listed lowercase accented e, a, u and c forms with their base letters, then
    // replaces any other character that is not an ASCII letter, digit, space, underscore, hyphen
    // or dot with an underscore, so "Café!" gives "Cafe_".
    return str.replaceAll("[\u00e9\u00e8\u00ea]", "e").replaceAll("[\u00e0]", "a").replaceAll("[\u00f9]", "u")
        .replaceAll("[\u00e7]", "c").replaceAll("[^a-zA-Z0-9 _\\-\\.]", "_");
  }
}
