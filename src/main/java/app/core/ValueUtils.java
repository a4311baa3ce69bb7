/*
 * Static helpers for building strings and for evaluating small arithmetic formulas. The
 * StringBuilder forms append to the builder they receive and return its whole text, so that
 * builder is changed too. The formulas evaluate left to right in float or double without checks,
 * so a zero divisor yields infinity or NaN instead of throwing.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import com.eclipsesource.json.JsonValue;

public abstract class ValueUtils {

    /**
     * With + a null argument becomes the text "null", whereas the forms that start with new
     * StringBuilder(a) throw on a null a.
     */
    public static String concat2(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    /**
     * (c - a * b) / d, e.g. a 2, b 3, c 10, d 2 gives (10 - 6) / 2 = 2.
     */
    public static float solveLinear(float a, float b, float c, float d) {
        return (c - a * b) / d;
    }

    /**
     * (a - b) / c + d, e.g. a 10, b 4, c 2, d 1 gives 6 / 2 + 1 = 4.
     */
    public static float normalizeOffset(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }

    public static double multiplyAdd(double a, double b, double c, double d) {
        return a * b + c + d;
    }

    /** a * b + c + d in float (a wardrobe's anchor heights and depths are laid out so). */
    public static float multiplyAdd(float a, float b, float c, float d) {
        return a * b + c + d;
    }

    /**
     * (a - b) * c + d; with a as the end, b and d as the start and c as t it is a linear blend, as
     * compute uses it: end 30, start 10, t 0.5 gives 20.
     */
    public static float scaleOffset(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    /**
     * The parent must be a JSON array holding a number at index.
     */
    public static float readFloatAt(JsonValue parent, int index) {
        return parent.asArray().get(index).asFloat();
    }

    /**
     * Counts from the end with 1 as the last element: size 5 and index 1 reads element 4, while
     * index 0 asks for element 5 and fails.
     */
    public static Object getFromEndOfArrayList(ArrayList list, int index) {
        return list.get(list.size() - index);
    }

    public static Object getFromEnd(List list, int index) {
        return list.get(list.size() - index);
    }

    /**
     * The float is written by StringBuilder's float form, so 1.0f appears as "1.0".
     */
    public static String concatFloat(String prefix, float value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatIntAndString(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concat(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    /** The builder's text followed by a and b (the shader sources are assembled this way). */
    public static String concat(StringBuilder builder, String a, String b) {
        // Unlike the two-string concat, the text is appended to the caller's builder, which keeps
        // it afterwards.
        return builder.append(a).append(b).toString();
    }

    public static String join3(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Mutates sb; calling it twice on the same builder repeats the earlier text in the second
     * result.
     */
    public static String appendFloatString(StringBuilder sb, float value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendIntChar(StringBuilder sb, int value, char ch) {
        sb.append(value);
        sb.append(ch);
        return sb.toString();
    }

    public static String appendIntString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendLongString(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStringChar(StringBuilder sb, String value, char ch) {
        sb.append(value);
        sb.append(ch);
        return sb.toString();
    }

    public static String appendStrings(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Starts from an empty builder, so a null value is appended as the text "null" rather than
     * throwing.
     */
    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderIntString(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Yields p1, i1, p2, i2 and p3 in that order, e.g. "w", 3, "h", 4, "" gives "w3h4".
     */
    public static StringBuilder newBuilderFiveParts(String p1, int i1, String p2, int i2, String p3) {
        return new StringBuilder(p1).append(i1).append(p2).append(i2).append(p3);
    }

    public static StringBuilder newBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderTriple(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /**
     * Throws ClassCastException for any non-null value and does nothing for null.
     */
    public static void requireNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Returns nothing; the text stays in sb for the caller.
     */
    public static void appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    /** Appends the number and the suffix, and returns the whole text. */
    public static String appendLongAndBuild(StringBuilder sb, long value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /**
     * c - a * b + d, e.g. a 2, b 3, c 10, d 1 gives 10 - 6 + 1 = 5.
     */
    public static double solveMulti(double a, double b, double c, double d) {
        return c - a * b + d;
    }

    /**
     * Same formula as the float multiplyAdd: a 2, b 3, c 1, d 1 gives 8.
     */
    public static float multiplyAddFloat(float a, float b, float c, float d) {
        return a * b + c + d;
    }
}
