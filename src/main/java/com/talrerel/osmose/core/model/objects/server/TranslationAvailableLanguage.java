/*
 * Describes one language available for translation, made of its code, its id and a fallback
 * language id, with value equality over all three. forCatalog joins two JSON node lists: it first
 * maps every available language id to its code, then keeps the translation rows of the requested
 * catalog whose language id resolves to a code. It also resolves the catalog's default language id
 * to a code, giving null when absent.
 */
package com.talrerel.osmose.core.model.objects.server;

import app.util2.CommonUtils;

import json.JsonNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.Pair2;

public class TranslationAvailableLanguage implements Serializable {
    private final String mainLanguage;
    public final Long mainLanguageId;
    public final Long fallbackLanguageId;

    public TranslationAvailableLanguage(final String mainLanguage, final Long mainLanguageId, final Long fallbackLanguageId) {
        // An empty or null code also drops the id, so mainLanguageId is non-null only when a code
        // is present; the fallback id is always kept.
        if (mainLanguage == null || mainLanguage.isEmpty()) {
            this.mainLanguage = null;
            this.mainLanguageId = null;
        } else {
            this.mainLanguage = mainLanguage;
            this.mainLanguageId = mainLanguageId;
        }
        this.fallbackLanguageId = fallbackLanguageId;
    }

    /**
     *
     * @param availableLanguages nodes with an id and a code
     * @param translateAvailable nodes with catalog_id, lang_id, fallback_lang_id
     * @param catalogId the id of the catalog to filter
     * @param defaultLanguageForCatalog the id of the catalog's default language, may be null
     * @return Pair2 of the code of the default language and the list of available languages
     */
    public static Pair2<String, List<TranslationAvailableLanguage>> forCatalog(
            final JsonNode availableLanguages,
            final JsonNode translateAvailable,
            final long catalogId,
            final Long defaultLanguageForCatalog) {
        final List<TranslationAvailableLanguage> out = new ArrayList<>();
        final Map<Long, String> mapOfCode = new HashMap<>();
        // Ids map to codes; a later node with the same id overwrites the earlier code.
        for (final JsonNode availableLanguage : availableLanguages.getChildren()) {
            final JsonNode idNode = availableLanguage.getChild("id");
            final Long languageId;
            // A missing id node or id attribute files the code under 0; a non-numeric id makes
            // Long.parseLong throw NumberFormatException.
            if (idNode != null) {
                final String id = idNode.getAttributeValue();
                if (id != null) {
                    languageId = Long.parseLong(id);
                } else {
                    languageId = 0L;
                }
            } else {
                languageId = 0L;
            }
            mapOfCode.put(languageId, availableLanguage.getString("code"));
        }
        // With languages {1: "en", 2: "fr"} and default 1 this gives "en"; an unknown or null
        // default gives null.
        final String fallbackCode = (defaultLanguageForCatalog != null) ? mapOfCode.get(defaultLanguageForCatalog) : null;


        // Rows keep their input order; for catalog 7, a row with lang 2 and fallback 1 yields
        // ("fr", 2, 1).
        for (final JsonNode translate : translateAvailable.getChildren()) {
            if (catalogId != translate.getLong("catalog_id")) continue;
            final Long languageId = translate.getLong("lang_id");
            final Long fallbackLanguageId = translate.getLong("fallback_lang_id");
            // Rows without a language id, or whose id has no known code, are skipped rather than
            // added with a null code.
            if (languageId == null) continue;
            final String languageCode = mapOfCode.get(languageId);
            if (languageCode == null) continue;
            final TranslationAvailableLanguage availableLanguage = new TranslationAvailableLanguage(languageCode, languageId, fallbackLanguageId);
            out.add(availableLanguage);
        }
        return new Pair2<>(fallbackCode, out);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TranslationAvailableLanguage that = (TranslationAvailableLanguage) o;

        // Fields are compared null-aware.
        if (!CommonUtils.equalsNullable(mainLanguage, that.mainLanguage)) return false;
        if (!CommonUtils.equalsNullable(mainLanguageId, that.mainLanguageId)) return false;
        return CommonUtils.equalsNullable(fallbackLanguageId, that.fallbackLanguageId);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = CommonUtils.combineHash(result, mainLanguage);
        result = CommonUtils.combineHash(result, mainLanguageId);
        return CommonUtils.combineHash(result, fallbackLanguageId);
    }

    public final String mainLanguage() {
        return mainLanguage;
    }

    public final boolean matches(final String language) {
        // Case-insensitive, so "EN" matches "en"; an instance without a code matches nothing.
        return (mainLanguage != null) && mainLanguage.equalsIgnoreCase(language);
    }

    @Override
    public String toString() {
        return "TranslationAvailableLanguage{" +
                "mainLanguage='" + mainLanguage + '\'' +
                ", mainLanguageId=" + mainLanguageId +
                ", fallbackLanguageId=" + fallbackLanguageId +
                '}';
    }
}
