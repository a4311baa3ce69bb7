package app.database.tables

import app.sync.JsonObjectReader
import app.util2.TextUtils2
import app.datalayer.factory.DataLayer
import com.talrerel.osmose.core.model.objects.runtime.TranslationChoice
import java.util.Locale

object TranslationTextNormalizer {
	/**
	 * Apply processing to a search text in order to adapt it for storing/matching in the database.
	 * @param text Text to be normalized.
	 * @return Normalized version of the input String.
	 */
	fun normalizeSearchText(text: String?): String? {
		// Created only once a replacement is found, so text needing no change returns the
		// lowercased string itself; null input gives null.
		var builder: StringBuilder? = null

		// Convert to lower case text.
		return text?.lowercase(Locale.ENGLISH)?.let { result ->
			if (result.isNotEmpty()) {
				// Replacement of accented and special characters by plain ones, filled on first use
				if (TextUtils2.cache.isEmpty()) {
					// Filled only while the shared cache is empty, so the mapping is built once
					// unless cleared.
					TextUtils2.cache.putAll(
						listOf(
							'À' to 'A', 'Á' to 'A', 'Â' to 'A', 'Ã' to 'A', 'Ä' to 'A',
							'È' to 'E', 'É' to 'E', 'Ê' to 'E', 'Ë' to 'E',
							'Í' to 'I', 'Ì' to 'I', 'Î' to 'I', 'Ï' to 'I',
							'Ù' to 'U', 'Ú' to 'U', 'Û' to 'U', 'Ü' to 'U',
							'Ò' to 'O', 'Ó' to 'O', 'Ô' to 'O', 'Õ' to 'O', 'Ö' to 'O',
							'Ñ' to 'N', 'Ç' to 'C',
							'ª' to 'A', 'º' to 'O', '§' to 'S',
							'³' to '3', '²' to '2', '¹' to '1',
							'à' to 'a', 'á' to 'a', 'â' to 'a', 'ã' to 'a', 'ä' to 'a',
							'è' to 'e', 'é' to 'e', 'ê' to 'e', 'ë' to 'e',
							'í' to 'i', 'ì' to 'i', 'î' to 'i', 'ï' to 'i',
							'ù' to 'u', 'ú' to 'u', 'û' to 'u', 'ü' to 'u',
							'ò' to 'o', 'ó' to 'o', 'ô' to 'o', 'õ' to 'o', 'ö' to 'o',
							'ñ' to 'n', 'ç' to 'c'
						)
					)
				}
				// Example: "Crème" is lowercased to "crème", then è maps to e, giving "creme".
				result.forEachIndexed { index: Int, character: Char ->
					val replacement = TextUtils2.cache[character]
					if (replacement != null) {
						if (builder == null) {
							builder = StringBuilder(result)
						}
						// Each replacement is a single char, so indexes stay aligned with the
						// original string.
						builder!!.setCharAt(index, replacement as Char)
					}
				}
			}
			// final builder - use the new version or fallback to the original
			builder?.toString() ?: result
		}
	}

	/**
	 * Wrap this item data with the translation choice to be used to read it.
	 * @param defaultLanguage Translation choice to use; when `null`, the one of a catalog is used.
	 * @param useFirstCatalog `true` to use the active catalog instead of the catalog of this item.
	 * @return The item data along with its translation choice.
	 */
	fun JsonObjectReader.translatedItemData(
		defaultLanguage: TranslationChoice? = null,
		useFirstCatalog: Boolean = false
	): TranslatedItemData = TranslatedItemData(
		defaultLanguage
			?: (if (useFirstCatalog) {
				// Throws if no active catalog exists or it has no translation choice.
				DataLayer.catalogData.getFirstCatalog(false)
			} else {
				// Reached only without a defaultLanguage; a missing catalog_id throws
				// IllegalArgumentException.
				DataLayer.catalogData.getCatalogById(
					requireNotNull(getLong("catalog_id")) { "Cannot ready catalog id !" }
				)
			})!!.translationChoice!!,
		this
	)
}
