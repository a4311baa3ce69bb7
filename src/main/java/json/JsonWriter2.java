/*
 * Builds JSON text step by step in one StringBuilder. The constructor opens an unnamed root object
 * and toJson closes it, so callers write fields between the two and call toJson once; a second
 * call throws because no object is left open. Each start method writes a comma first when
 * needsComma is set, and the open counters make unmatched end calls or leftover containers throw
 * IllegalStateException. Keys and string values go through escape; numbers and raw values are
 * written as given.
 */
package json;

import app.callbacks.Callback2;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class JsonWriter2 {
    public final StringBuilder buffer;
    /**
     * Set after a value or a closed container, and cleared when a container opens, so its first
     * element gets no comma.
     */
    public boolean needsComma;
    public int openAttributes;
    public int openArrays;
    public int openObjects;

    public JsonWriter2() {
        buffer = new StringBuilder(5000);
        startObject(null);
    }

    /**
     * Doubles backslashes first, so the backslashes added by the second pass are not doubled
     * again; then escapes quotes, \r, \n and \t, writes other characters below space as a
     * four-digit hex unicode escape, and wraps the result in quotes. Example: a"b\c becomes
     * "a\"b\\c".
     */
    public static String escape(String s) {
        if (s == null) {
            return null;
        }
        if (s.indexOf('\\') != -1) {
            final StringBuilder sb = new StringBuilder(s.length() + 2);
            for (int length = s.length(), i = 0; i < length; ++i) {
                final char char1 = s.charAt(i);
                if (char1 == '\\') {
                    sb.append('\\');
                }
                sb.append(char1);
            }
            s = sb.toString();
        }
        final StringBuilder sb2 = new StringBuilder(s.length() + 2);
        for (int length2 = s.length(), j = 0; j < length2; ++j) {
            final char char2 = s.charAt(j);
            switch (char2) {
                default: {
                    if (char2 < ' ') {
                        sb2.append(String.format("\\u%04x", (int) char2));
                    } else {
                        sb2.append(char2);
                    }
                    continue;
                }
                case '\"': {
                    sb2.append("\\\"");
                    continue;
                }
                case '\r': {
                    sb2.append("\\r");
                    continue;
                }
                case '\n': {
                    sb2.append("\\n");
                    continue;
                }
                case '\t': {
                    sb2.append("\\t");
                    continue;
                }
            }
        }
        return String.valueOf('\"') + sb2.toString() + '\"';
    }

    public final void startArray(final String s) {
        if (needsComma) {
            buffer.append(',');
        }
        needsComma = false;
        buffer.append(escape(s)).append(':').append('[');
        ++openArrays;
    }

    /**
     * Writes only the comma and the key; the raw writers append the value and decrement
     * openAttributes right away. A null key, as for array elements, writes no key.
     */
    public final void startAttribute(final String s) {
        if (needsComma) {
            buffer.append(',');
        }
        if (s != null) {
            buffer.append(escape(s)).append(':');
        }
        ++openAttributes;
    }

    public final void startObject(final String s) {
        if (needsComma) {
            buffer.append(',');
        }
        needsComma = false;
        if (s != null) {
            buffer.append(escape(s));
            buffer.append(':');
        }
        buffer.append('{');
        ++openObjects;
    }

    public final String toJson() {
        endObject();
        // After the root closes, any count above zero means a start call had no matching end.
        if (openArrays + openAttributes + openObjects > 0) {
            throw new IllegalStateException("Cannot create output : remaining arrays : " + openArrays + ", remaining attributes" + openAttributes + ", remaining objects : " + openObjects);
        }
        return buffer.toString();
    }

    public final void endArray() {
        if (openArrays <= 0) {
            throw new IllegalStateException("Trying to end an array, but no array was started");
        }
        buffer.append(']');
        --openArrays;
        needsComma = true;
    }

    public final void endObject() {
        if (openObjects <= 0) {
            throw new IllegalStateException("Trying to end an object, but no object was started");
        }
        buffer.append('}');
        --openObjects;
        needsComma = true;
    }

    /**
     * Each number goes through Float.toString and is written unquoted.
     */
    public final void writeFloats(final Collection<Float> collection, final String s) {
        final ArrayList<String> list = new ArrayList<String>();
        final Iterator<Float> iterator = collection.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next().toString());
        }
        writeRawArray(list, s);
    }

    /**
     * Each element is wrapped in its own object; the callback gets this writer and the element and
     * writes its fields.
     */
    public final <E> void writeArray(final String s, final Collection<E> collection, final Callback2 callback2) {
        startArray(s);
        final Iterator<E> iterator = collection.iterator();
        while (iterator.hasNext()) {
            startObject(null);
            callback2.accept(this, iterator.next());
            endObject();
        }
        endArray();
    }

    /**
     * Takes the value first, unlike writeLong; a null value writes nothing, so JsonNode.getInteger
     * later finds the key absent.
     */
    public final void writeInt(final Integer n, final String s) {
        if (n != null) {
            writeRawAttribute(s, n.toString());
        }
    }

    public final void writeLong(final String s, final Long n) {
        if (n != null) {
            writeRawAttribute(s, n.toString());
        }
    }

    public final void writeString(final String s, final String s2) {
        if (s2 != null) {
            writeRawAttribute(s, escape(s2));
        }
    }

    /**
     * Elements are appended verbatim, so each must already be valid JSON value text.
     */
    public final void writeRawArray(final java.util.Collection<String> list, final String s) {
        startArray(s);
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            startAttribute(null);
            buffer.append(iterator.next());
            if (openAttributes <= 0) {
                throw new IllegalStateException("Trying to end an attribute, but no attribute was started");
            }
            --openAttributes;
            needsComma = true;
        }
        endArray();
    }

    /**
     * The value text is written unchanged; callers quote it themselves, as writeString does
     * through escape.
     */
    public final void writeRawAttribute(final String s, final String s2) {
        startAttribute(s);
        buffer.append(s2);
        if (openAttributes <= 0) {
            throw new IllegalStateException("Trying to end an attribute, but no attribute was started");
        }
        --openAttributes;
        needsComma = true;
    }
}
