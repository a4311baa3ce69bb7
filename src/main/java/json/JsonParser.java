/*
 * Parses JSON text into a JsonNode tree with a hand-written scanner. parse keeps only the parts of
 * the input matched by the Pattern in regexHolder.heldValue, then parseEntries walks the result
 * left to right. readEntry reads a key with readToken, then either a plain value with readToken or
 * a bracketed block with readEnclosed, and object and array content is parsed again by recursion.
 * Positions travel in Pair2 objects whose first field is the next index and whose second is the
 * text read, or null when nothing was read.
 */
package json;

import app.util2.Pair2;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class JsonParser {
    public static final app.scene.MergedSceneHolder regexHolder;


    /**
     * Reads the block opened by c at index n up to its matching c2, counting nesting only outside
     * quotes and skipping escaped characters. Returns the inner text without brackets and the
     * index one past the character after the close, which skips a following comma. Example: in
     * "a":{"b":1},"c":2 with n = 4 the content is "b":1 and the next index is 12.
     */
    public static Pair2 readEnclosed(final String s, final int n, final char c, final char c2) {
        if (s.charAt(n) != c) {
            throw new IllegalArgumentException("Trying to read content but first character does not match ! ");
        }
        int i = n + 1;
        int n2 = 0;
        int n3 = 1;
        // n4 为 0 时表示处于引号内
        int n4 = 1;
        int n5;
        for (n5 = i; n5 < s.length() && n3 > n2; ++n5) {
            if (!isEscaped(n5, s)) {
                final char char1 = s.charAt(n5);
                if (char1 == '\"') {
                    n4 ^= 1;
                }
                if (n4 != 0) {
                    if (char1 == c) {
                        ++n3;
                    } else if (char1 == c2) {
                        ++n2;
                    }
                }
            }
        }
        // The text ran out before the nesting closed.
        if (n3 > n2) {
            throw new IllegalArgumentException("Malformed json : did not find matching end character");
        }
        if (n != n5) {
            return new Pair2(Math.min(n5 + 1, s.length()), s.substring(i, n5 - 1));
        }
        return new Pair2(n, null);
    }

    /**
     * 转义字符\
     */
    public static boolean isEscaped(final int n, final String s) {
        // A backslash before the char that is not itself escaped by the backslashes before it
        // counts as an escape.
        if (n - 1 >= 0 && s.charAt(n - 1) == '\\' && isEscaped(n - 1, s)) return false;
        // For the text backslash, backslash, quote, the quote follows a backslash that is itself
        // escaped, so this returns false and the quote ends a string; the recursion goes one level
        // per backslash in the run.
        return n - 1 >= 0 && s.charAt(n - 1) == '\\';
    }

    /**
     * 读取属性，数组，对象
     */
    public static JsonEntry readEntry(final int i, final String s) {
        //读取到了最后
        if (i >= s.length()) {
            // Reaching the end of the text is how parseEntries knows to stop.
            return null;
        }
        //先读取key，再根据value的情况读取对应的
        final Pair2 keyToken = readToken(s, i, ':', false);
        // When readToken finds no key, as for array elements or a leading bracket, curPos stays at
        // i and the key is null.
        int curPos = (int) keyToken.first;
        switch (s.charAt(curPos)) {
            default: {
                JsonEntryType type = JsonEntryType.ATTR;
                Pair2 value = readToken(s, curPos, ',', true);
                // readToken turns the literal null into a null value, so that entry is skipped and
                // reading goes on with the next one; "a":null,"b":1 yields only b.
                if (value.second == null) {
                    return readEntry((int) value.first, s);
                }
                return new JsonEntry(unescape((String) keyToken.second), type, unescape((String) value.second), (int) value.first);
            }
            case '{': {
                JsonEntryType type = JsonEntryType.OBJECT;
                Pair2 value = readEnclosed(s, curPos, '{', '}');
                // Object content holding a bare inner quote, such as "b":"x", is returned
                // unchanged by unescape.
                return (new JsonEntry(unescape((String) keyToken.second), type, unescape((String) value.second), (int) value.first));
            }
            case '[': {
                JsonEntryType type = JsonEntryType.ARRAY;
                Pair2 value = readEnclosed(s, curPos, '[', ']');
                return (new JsonEntry(unescape((String) keyToken.second), type, (String) value.second, (int) value.first));

            }
        }
    }

    /**
     * A single top-level entry, such as one object with a null key, is returned as it is; no
     * entries give an ATTRIBUTE node with empty name and value; several entries are wrapped in an
     * unnamed OBJECT.
     */
    public static JsonNode parse(final String s) {
        final StringBuilder sb = new StringBuilder(s.length());
        final Matcher matcher = ((Pattern) regexHolder.heldValue).matcher(s);
        while (matcher.find()) {
            sb.append(matcher.group(0));
        }

        final ArrayList<JsonNode> entries = parseEntries(sb.toString());
        if (entries.size() == 1) {
            return entries.get(0);
        }
        if (entries.isEmpty()) {
            return new JsonNode(JsonNodeType.ATTRIBUTE, null, "", "");
        }
        return new JsonNode(JsonNodeType.OBJECT, entries, null, null);
    }

    /**
     * Each entry starts at the previous entry's end. For array content such as 1,2 every element
     * gets a null key, which is how JsonNode.getChildren finds them.
     */
    public static ArrayList<JsonNode> parseEntries(final String s) {
        //读取node
        final ArrayList list = new ArrayList();
        //从左到右依次读取
        int index = 0;
        while (true) {
            final JsonEntry entry = readEntry(index, s);
            if (entry == null) {
                break;
            }
            switch (JsonEntry.getType(entry)) {
                default: {
                    throw new IllegalArgumentException("Unsupported json type : " + JsonEntry.getType(entry));
                }
                case ATTR: {
                    final String key = JsonEntry.getKey(entry);
                    final String value = JsonEntry.getValue(entry);
                    list.add(new JsonNode(JsonNodeType.ATTRIBUTE, null, key, value));
                    break;
                }
                case OBJECT: {
                    final String key = JsonEntry.getKey(entry);
                    final ArrayList<JsonNode> children = parseEntries(JsonEntry.getValue(entry));
                    list.add(new JsonNode(JsonNodeType.OBJECT, children, key, null));
                    break;
                }
                case ARRAY: {
                    final String key = JsonEntry.getKey(entry);
                    final ArrayList<JsonNode> children = parseEntries(JsonEntry.getValue(entry));
                    list.add(new JsonNode(JsonNodeType.ARRAY, children, key, null));
                    break;
                }
            }
            index = JsonEntry.getEnd(entry);
        }
        return list;
    }

    /**
     * @return 返回的起始位置是字符c以后的字符的位置
     */
    public static Pair2 readToken(final String s, final int n, final char c, final boolean b) {
        //字符串
        if (s.charAt(n) == '\"') {
            // Scans to the closing unescaped quote, leaving n2 one past it.
            int n2 = n + 1;
            boolean b2 = true;
            while (n2 < s.length() && b2) {
                if (s.charAt(n2) == '\"' && !isEscaped(n2, s)) {
                    b2 = false;
                }
                ++n2;
            }
            final boolean b3 = n2 < s.length() && s.charAt(n2) == c;
            Pair2 pair2;
            // In key mode (b false) a string not followed by c is a value, not a key, so nothing
            // is consumed: for "x","y" the first call returns index 0 and null. In value mode the
            // quoted text is kept with its quotes.
            if (b || b3) {
                pair2 = new Pair2(b3 ? n2 + 1 : n2, s.substring(n, n2));
            } else {
                pair2 = new Pair2(n, null);
            }
            return pair2;
        } else if (s.charAt(n) == '[' || s.charAt(n) == '{') {
            //遇见数组和对象就返回起始位置，pair的值为null
            return new Pair2(n, null);
        } else {
            int n3 = n;
            boolean b2 = true;
            Pair2 value;
            while (true) {
                if (n3 >= s.length()) {
                    // At the end of the text a value takes the rest, while a key search finds no
                    // key.
                    if (b) {
                        value = new Pair2(s.length(), s.substring(n));
                    } else {
                        value = new Pair2(n, null);
                    }
                    break;
                }
                if (!isEscaped(n3, s)) {
                    final char char1 = s.charAt(n3);
                    if (char1 == '\"') {
                        b2 = !b2;
                    }
                    if (b2 && char1 == c) {
                        value = new Pair2(n3 + 1, s.substring(n, n3));
                        break;
                    }
                    // In key mode a comma before any colon means the entry has no key, as with the
                    // elements of 1,2,3.
                    if (b2 && !b && char1 == ',') {
                        value = new Pair2(n, null);
                        break;
                    }
                }
                ++n3;
            }
            // The literal null becomes a null text, which readEntry treats as an entry to skip.
            if ("null".equals(value.second)) {
                value.second = null;
            }
            //value的参数b为null的就代表着这是一个嵌套项，应该这样调用，否则直接截取出来的属性name或者value
            return value;
        }
    }

    /**
     * Strips the quotes around a quoted token and decodes escapes: \n, \r and \t become control
     * characters, and any other escaped character is kept without its backslash, so a\"b becomes
     * a"b. If an unescaped quote appears inside, the text is not a single string and is returned
     * unchanged with its quotes; null and unquoted text come back as they are.
     */
    public static String unescape(String s) {
        if (s == null) {
            return null;
        }
        if (s.startsWith("\"") && s.length() > 1 && s.endsWith("\"")) {
            final StringBuilder sb = new StringBuilder(s.length());
            final int length = s.length();
            boolean noBareQuote = true;
            int n = 0;
            int i = 1;
            while (i < length - 1) {
                final char char1 = s.charAt(i);
                boolean b = true;
                decode:
                {
                    // n is set right after a backslash, so this character is the escaped one.
                    if (n != 0) {
                        n = 0;
                        switch (char1) {
                            default: {
                                b = true;
                                break decode;
                            }
                            case 'n': {
                                sb.append('\n');
                                b = false;
                                break decode;
                            }
                            case 'r': {
                                sb.append('\r');
                                b = false;
                                break decode;
                            }
                            case 't': {
                                sb.append('\t');
                                b = false;
                                break decode;
                            }
                        }
                    } else {
                        if (char1 == '\\') {
                            n = 1;
                            b = false;
                            break decode;
                        }
                        if (char1 == '\"') {
                            noBareQuote = false;
                        }
                        b = true;
                    }
                }
                if (b) {
                    sb.append(char1);
                }
                ++i;
            }
            // 内部含有未转义的引号时保持原样
            if (noBareQuote) {
                s = sb.toString();
            }
        }
        return s;
    }
    
    static {
        regexHolder = new app.scene.MergedSceneHolder((Object) null);
    }
}
