package com.talrerel.osmose.core.model.objects.runtime;

import com.talrerel.osmose.core.model.objects.server.TranslationAvailableLanguage;

import java.io.Serializable;
import java.util.List;

/** The language a catalog's texts are read in, and the one used when a text lacks it. */
public final class TranslationChoice implements Serializable {
  private final String preferredLanguage;
  private final String fallbackLanguage;

  public TranslationChoice(final String preferredLanguage, final String fallbackLanguage) {
    this.preferredLanguage = preferredLanguage;
    this.fallbackLanguage = fallbackLanguage;
  }

  public boolean hasPreferredLanguage() {
    return preferredLanguage != null && !preferredLanguage.isEmpty();
  }

  public boolean hasFallbackLanguage() {
    return fallbackLanguage != null && !fallbackLanguage.isEmpty();
  }

  public String preferredLanguage() {
    return preferredLanguage;
  }

  public String fallbackLanguage() {
    return fallbackLanguage;
  }

  /**
   * The language of the catalog's texts: the user's language when the catalog has it, else the
   * device's, else the first available one; the fallback is that language's own fallback.
   */
  public static TranslationChoice chooseTranslations(
      final List<TranslationAvailableLanguage> available,
      final String deviceLanguage,
      final String userLanguage) {
    TranslationAvailableLanguage chosen = null;
    for (final TranslationAvailableLanguage language : available) {
      if (language.matches(userLanguage)) { chosen = language; break; }
    }
    if (chosen == null) {
      for (final TranslationAvailableLanguage language : available) {
        if (language.matches(deviceLanguage)) { chosen = language; break; }
      }
    }
    if (chosen == null) {
      for (final TranslationAvailableLanguage language : available) {
        if (language.mainLanguage() != null) { chosen = language; break; }
      }
    }
    if (chosen == null) return new TranslationChoice(null, null);
    String fallback = null;
    for (final TranslationAvailableLanguage language : available) {
      if (chosen.fallbackLanguageId != null && chosen.fallbackLanguageId.equals(language.mainLanguageId)) {
        fallback = language.mainLanguage();
      }
    }
    return new TranslationChoice(chosen.mainLanguage(), fallback);
  }
}
