package app.ui5;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Type of landing page expected from a deep link.
 */
public enum DeepLinkTarget {
	/**
	 * Fallback target used when a link's value matches no other entry.
	 */
	NOT_RECOGNIZED("default"),
	CATEGORY_OPENING("category_opening"),
	DATASHEET_OPENING("datasheet_opening"),
	FURNITURE_OPENING("furniture_opening"),
	HOME_OPENING("home_opening"),
	PROJECT_CODE("project_code"),
	;

	/**
	 * Value of this target in deep link URIs.
	 */
	final String uriValue;

	/**
	 * Type of landing page expected from a deep link.
	 *
	 * @param uriValue Value of this target in deep link URIs.
	 */
	DeepLinkTarget(final String uriValue) {
		this.uriValue = uriValue;
	}

	// region Companion---------------------------


	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries() {
		return entries;
	}
	// endregion
}
