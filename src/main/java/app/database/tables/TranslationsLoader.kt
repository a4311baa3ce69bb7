package app.database.tables

import app.sync.JsonObjectReader

/**
 * Retrieve the translations instructions from a I18n data reader.
 * @param translationsSource   I18n data reader to copy specific fields from.
 */
class TranslationsLoader(
	private val translationsSource: TranslatedItemData
) : () -> JsonObjectReader by {
	/**
	 * A missing translations field passes null to the reader; the second argument is always false.
	 */
	JsonObjectReader(
		translationsSource.itemData.getMap("translations"),
		false
	)
}
