package app.database.tables

import app.sync.JsonObjectReader

/**
 * Builds a data parser for each entry of the preferred item data.
 * @param translationsSource   I18n data reader to copy specific fields from.
 */
class TranslationEntriesBuilder(private val translationsSource: TranslatedItemData) :
	() -> Map<String, JsonObjectReader> by {
		// Copy each entry into its own data parser
		(translationsSource.preferredItemData.value as JsonObjectReader).values.keys.associateWith { languageCode ->
			JsonObjectReader(
				(translationsSource.preferredItemData.value as JsonObjectReader).getMap(languageCode),
				false
			)
		}
	}
