/*
 * Wraps one parsed JSON object map and reads its entries as typed values, with the tryParse flag
 * deciding whether mismatched kinds are converted or read as null. The numeric getters go through
 * number, which brings every numeric form to a BigDecimal first; getObject wraps a nested map in a
 * new reader that keeps the same flag.
 */
package app.sync;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Typed reads from one JSON object as parsed into a map (numbers arrive as BigDecimal from the API
 * services, as Double from a plain Gson). With tryParse,
 * a value of the wrong kind is converted (a numeric string read as a number, a number as text);
 * without it such a value reads as missing.
 */
public final class JsonObjectReader {
    public final Map<String, Object> values;
    public final boolean tryParse;

    @SuppressWarnings("unchecked")
    public JsonObjectReader(Map<?, ?> values, boolean tryParse) {
        // A null map reads as an empty one, so each getter then returns null, its default or an
        // empty list.
        this.values = values == null ? Collections.<String, Object>emptyMap() : (Map<String, Object>) values;
        this.tryParse = tryParse;
    }

    public boolean has(String key) {
        // A key present with a JSON null counts as absent here.
        return values.get(key) != null;
    }

    public Object get(String key) {
        return values.get(key);
    }

    private BigDecimal number(String key) {
        Object v = values.get(key);
        if (v instanceof BigDecimal) return (BigDecimal) v;
        // Other Number types pass through their decimal text, so a Double 0.1 becomes exactly 0.1
        // rather than its binary expansion.
        if (v instanceof Number) return new BigDecimal(v.toString());
        if (v instanceof String && tryParse) {
            try {
                return new BigDecimal(((String) v).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (v instanceof Boolean && tryParse) return ((Boolean) v) ? BigDecimal.ONE : BigDecimal.ZERO;
        return null;
    }

    public String getString(String key) {
        Object v = values.get(key);
        if (v == null || v instanceof String) return (String) v;
        if (!tryParse || !(v instanceof Number || v instanceof Boolean)) return null;
        if (v instanceof Double || v instanceof Float) {
            // Stripping zeros lets whole doubles read as integers: 12.0 becomes 1.2E+1 with scale
            // -1 and prints "12", and 1.0E7 prints "10000000", while 2.5 keeps scale 1 and prints
            // "2.5".
            BigDecimal d = new BigDecimal(v.toString()).stripTrailingZeros();
            return d.scale() <= 0 ? d.toBigInteger().toString() : d.toPlainString();
        }
        return v.toString();
    }

    public String getString(String key, String defaultValue) {
        String s = getString(key);
        return s == null ? defaultValue : s;
    }

    public Long getLong(String key) {
        BigDecimal d = number(key);
        // longValue drops any fraction, so 2.9 reads as 2.
        return d == null ? null : d.longValue();
    }

    public long getRequiredLong(String key) {
        Long l = getLong(key);
        if (l == null) throw new IllegalArgumentException("Missing value for " + key);
        return l;
    }

    public Integer getInt(String key) {
        BigDecimal d = number(key);
        return d == null ? null : d.intValue();
    }

    public Double getDouble(String key) {
        BigDecimal d = number(key);
        return d == null ? null : d.doubleValue();
    }

    public BigDecimal getDecimal(String key) {
        return number(key);
    }

    public Boolean getBoolean(String key) {
        Object v = values.get(key);
        if (v instanceof Boolean) return (Boolean) v;
        // Numbers convert even without tryParse: any non-zero value is true.
        if (v instanceof Number) return ((Number) v).doubleValue() != 0;
        if (v instanceof String && tryParse) {
            String s = ((String) v).trim();
            // Only these four spellings parse; text such as "yes" reads as null.
            if (s.equalsIgnoreCase("true") || s.equals("1")) return true;
            if (s.equalsIgnoreCase("false") || s.equals("0")) return false;
        }
        return null;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Boolean b = getBoolean(key);
        return b == null ? defaultValue : b;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getMap(String key) {
        Object v = values.get(key);
        return v instanceof Map ? (Map<String, Object>) v : null;
    }

    /**
     * The list under key, empty when it is missing.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        Object v = values.get(key);
        // The stored list itself is returned, not a copy, and its element type is not checked.
        return v instanceof List ? (List<T>) v : Collections.<T>emptyList();
    }

    public JsonObjectReader getObject(String key) {
        Map<String, Object> map = getMap(key);
        // The nested reader inherits tryParse; a missing or non-object value gives null.
        return map == null ? null : new JsonObjectReader(map, tryParse);
    }
}
