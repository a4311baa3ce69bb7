/*
 * Gathers one row's column values into separate maps by Java type, then copies them all into an
 * Android ContentValues through fill or toContentValues. Each putter returns the builder so calls
 * can be chained, and LinkedHashMap keeps each map in the order its keys were first put.
 */
package app.sync;

import android.content.ContentValues;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values of one row being written, gathered by type before they go into a ContentValues.
 */
public final class ContentValuesBuilder {
    /**
     * Untyped values from put and putString; fill picks the ContentValues overload by the runtime
     * type of each value.
     */
    public final LinkedHashMap<String, Object> values = new LinkedHashMap<>();
    public final LinkedHashMap<String, Long> longs = new LinkedHashMap<>();
    /** The ids of the row and of the rows it links to. */
    public final LinkedHashMap<String, Long> ids = new LinkedHashMap<>();
    public final LinkedHashMap<String, Integer> integers = new LinkedHashMap<>();
    public final LinkedHashMap<String, Double> doubles = new LinkedHashMap<>();
    public final LinkedHashMap<String, Float> floats = new LinkedHashMap<>();
    public final LinkedHashMap<String, Boolean> booleans = new LinkedHashMap<>();

    public ContentValuesBuilder put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public ContentValuesBuilder putString(String key, String value) {
        values.put(key, value);
        return this;
    }

    public ContentValuesBuilder putId(String key, Long id) {
        longs.put(key, id);
        return this;
    }

    public ContentValuesBuilder putLong(String key, Long value) {
        longs.put(key, value);
        return this;
    }

    public ContentValuesBuilder putInt(String key, Integer value) {
        integers.put(key, value);
        return this;
    }

    /** putInt with the value first, as the homepage and trend mappers call it. */
    public ContentValuesBuilder putInt(Integer value, String key) {
        return putInt(key, value);
    }

    public ContentValuesBuilder putDouble(String key, Double value) {
        doubles.put(key, value);
        return this;
    }

    public ContentValuesBuilder putBoolean(String key, Boolean value) {
        booleans.put(key, value);
        return this;
    }

    /**
     * Copies every value into target; a later map wins when a key stands in two.
     */
    public ContentValues fill(ContentValues target) {
        // Values go in first, so an entry in a typed map under the same key overwrites them:
        // putString("count", "3") followed by putInt("count", 5) leaves the Integer 5 in target.
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            String k = e.getKey();
            // A null value is stored as an explicit null column rather than skipped; a type not
            // listed, such as a BigDecimal, is written as its toString text.
            if (v == null) target.putNull(k);
            else if (v instanceof Long) target.put(k, (Long) v);
            else if (v instanceof Integer) target.put(k, (Integer) v);
            else if (v instanceof Double) target.put(k, (Double) v);
            else if (v instanceof Float) target.put(k, (Float) v);
            else if (v instanceof Boolean) target.put(k, (Boolean) v);
            else if (v instanceof byte[]) target.put(k, (byte[]) v);
            else target.put(k, v.toString());
        }
        // The typed maps follow in a fixed order (longs, ids, integers, doubles, floats,
        // booleans), and each ContentValues.put replaces an earlier value of that key.
        for (Map.Entry<String, Long> e : longs.entrySet()) target.put(e.getKey(), e.getValue());
        for (Map.Entry<String, Long> e : ids.entrySet()) target.put(e.getKey(), e.getValue());
        for (Map.Entry<String, Integer> e : integers.entrySet()) target.put(e.getKey(), e.getValue());
        for (Map.Entry<String, Double> e : doubles.entrySet()) target.put(e.getKey(), e.getValue());
        for (Map.Entry<String, Float> e : floats.entrySet()) target.put(e.getKey(), e.getValue());
        for (Map.Entry<String, Boolean> e : booleans.entrySet()) target.put(e.getKey(), e.getValue());
        // The same target is returned, so keys it already held that no map names are kept.
        return target;
    }

    /**
     * A fresh ContentValues on each call, so the result shares no state with an earlier one.
     */
    public ContentValues toContentValues() {
        return fill(new ContentValues());
    }
}
