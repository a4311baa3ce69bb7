/*
 * Reads fields of a server JSON item in a chosen language. For each key it checks whether the
 * preferred language's translations contain that key, then the fallback language's, and otherwise
 * it uses the untranslated item. Each typed getter first stores its key in the shared keyToSearch
 * field, then calls resolveItemData, which reads that field to choose the data source. The two
 * lazy values are built on first use by TranslationsLoader and TranslationEntriesBuilder, and both
 * are reused afterwards.
 */
package app.database.tables;

import com.talrerel.osmose.core.model.objects.runtime.TranslationChoice;
import kotlin.Lazy;
import app.sync.JsonObjectReader;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.Serializable;
import java.util.Map;

public final class TranslatedItemData implements Serializable {

    /**
     * Holds the translations keyed by language name. resolveItemData checks both the preferred and
     * the fallback language against it.
     */
    public final Lazy preferredItemData;
    /**
     * Maps a language name to the item data for that language. resolveItemData fetches the chosen
     * language's data from it.
     */
    public final Lazy fallbackItemData;

    public final TranslationChoice translationChoice;
    public final JsonObjectReader itemData;
    /**
     * Every getter sets this field before it resolves. resolveItemData throws
     * UninitializedPropertyAccessException if the field is still null, for example when
     * getJsonOrNull runs before any getter has set it.
     */
    public String keyToSearch;

    public static final JsonObjectReader getItemData(TranslatedItemData data) {
        return data.itemData;
    }

    public static final JsonObjectReader getPreferredItemData(TranslatedItemData data) {
        return (JsonObjectReader) data.preferredItemData.getValue();
    }

    /**
     * Only itemData is null-checked here. translationChoice is dereferenced in resolveItemData, so
     * a null choice fails on the first getter call. Neither lazy value is computed yet.
     */
    public TranslatedItemData(TranslationChoice translationChoice, JsonObjectReader itemData) {
        Intrinsics.checkNotNullParameter(itemData, "itemData");
        this.translationChoice = translationChoice;
        this.itemData = itemData;
        this.preferredItemData = kotlin.LazyKt.lazy(new TranslationsLoader(this));
        this.fallbackItemData = kotlin.LazyKt.lazy(new TranslationEntriesBuilder(this));
    }

    /** Picks the data of the preferred language, else of the fallback language, else the raw item data. */
    public final JsonObjectReader resolveItemData() {
        String language = null;
        if (this.translationChoice.hasPreferredLanguage()) {
            JsonObjectReader translations = (JsonObjectReader) this.preferredItemData.getValue();
            String preferredLanguage = this.translationChoice.preferredLanguage();
            Intrinsics.checkNotNullExpressionValue(preferredLanguage, "preferredLanguage(...)");
            Map languageValues = translations.getMap(preferredLanguage);
            String key = this.keyToSearch;
            if (key == null) {
                Intrinsics.throwUninitializedPropertyAccessException("keyToSearch");
                throw null;
            }
            // A language wins only if its map contains the key, not merely because the language is
            // set. For example, with preferred fr and fallback en, a key missing from fr but
            // present in en resolves to the en data.
            if (languageValues.containsKey(key)) {
                language = this.translationChoice.preferredLanguage();
            }
        }
        // Runs only when the preferred language did not win.
        if (language == null && this.translationChoice.hasFallbackLanguage()) {
            JsonObjectReader translations = (JsonObjectReader) this.preferredItemData.getValue();
            String fallbackLanguage = this.translationChoice.fallbackLanguage();
            Intrinsics.checkNotNullExpressionValue(fallbackLanguage, "fallbackLanguage(...)");
            Map languageValues = translations.getMap(fallbackLanguage);
            String key = this.keyToSearch;
            if (key == null) {
                Intrinsics.throwUninitializedPropertyAccessException("keyToSearch");
                throw null;
            }
            if (languageValues.containsKey(key)) {
                language = this.translationChoice.fallbackLanguage();
            }
        }
        // If neither language holds the key, the untranslated item is used.
        if (language == null) {
            return this.itemData;
        }
        // Returns null if the map has no entry for the chosen language. The getters then fall back
        // to their defaults: null, 0 or "".
        return (JsonObjectReader) ((Map) this.fallbackItemData.getValue()).get(language);
    }

    /**
     * The data that holds keyToSearch (set it first) in the chosen language, see resolveItemData.
     */
    public final JsonObjectReader getJsonOrNull() {
        return resolveItemData();
    }

    /**
     * Returns null when no data resolves; otherwise it returns what the data's getDouble gives for
     * the key.
     */
    public final Double getDouble(String keyToSearch) {
        this.keyToSearch = keyToSearch;
        JsonObjectReader metaData = resolveItemData();
        if (metaData != null) {
            String key = this.keyToSearch;
            // The key was just set from the argument, so this throws only for a null key, and only
            // when resolveItemData did not already throw on it.
            if (key == null) {
                Intrinsics.throwUninitializedPropertyAccessException("keyToSearch");
                throw null;
            }
            return metaData.getDouble(key);
        }
        return null;
    }

    /**
     * Returns 0 when no data resolves, so callers always get a plain int.
     */
    public final int getPosition() {
        this.keyToSearch = "position";
        JsonObjectReader metaData = resolveItemData();
        if (metaData != null) {
            String key = this.keyToSearch;
            if (key == null) {
                Intrinsics.throwUninitializedPropertyAccessException("keyToSearch");
                throw null;
            }
            return metaData.getInt(key);
        }
        return 0;
    }

    /**
     * Returns null when no data resolves; otherwise it returns what the data's getLong gives for
     * the key.
     */
    public final Long getLong(String keyToSearch) {
        this.keyToSearch = keyToSearch;
        JsonObjectReader metaData = resolveItemData();
        if (metaData != null) {
            String key = this.keyToSearch;
            if (key == null) {
                Intrinsics.throwUninitializedPropertyAccessException("keyToSearch");
                throw null;
            }
            return metaData.getLong(key);
        }
        return null;
    }

    /**
     * Never returns null: a missing source or a missing key both give "".
     */
    public final String getString(String keyToSearch) {
        this.keyToSearch = keyToSearch;
        JsonObjectReader metaData = resolveItemData();
        if (metaData != null) {
            String key = this.keyToSearch;
            if (key == null) {
                Intrinsics.throwUninitializedPropertyAccessException("keyToSearch");
                throw null;
            }
            return metaData.getString(key, "");
        }
        return "";
    }

    /**
     * Unlike getString, this returns null both when no data resolves and when the key has no
     * value.
     */
    public final String getNullableString(String keyToSearch) {
        this.keyToSearch = keyToSearch;
        JsonObjectReader metaData = resolveItemData();
        if (metaData != null) {
            String key = this.keyToSearch;
            if (key == null) {
                Intrinsics.throwUninitializedPropertyAccessException("keyToSearch");
                throw null;
            }
            return metaData.getString(key);
        }
        return null;
    }


    /**
     * Null and blank values both give null, and any other value is trimmed. For example, "  Oak "
     * gives "Oak" and "   " gives null.
     */
    public final String getTrimmedString(String keyToSearch) {
        this.keyToSearch = keyToSearch;
        JsonObjectReader metaData = resolveItemData();
        if (metaData != null) {
            String key = this.keyToSearch;
            if (key == null) {
                Intrinsics.throwUninitializedPropertyAccessException("keyToSearch");
                throw null;
            }
            String nullableString = metaData.getString(key);
            if (nullableString == null || StringsKt.isBlank(nullableString)) {
                nullableString = null;
            }
            if (nullableString != null) {
                return StringsKt.trim((CharSequence) nullableString).toString();
            }
        }
        return null;
    }
}
