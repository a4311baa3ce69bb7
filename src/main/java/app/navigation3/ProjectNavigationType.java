package app.navigation3;

import enums.EnumEntries;
import utilities.CollectionUtils;

public enum ProjectNavigationType {
	PROJECT_LIST,
	SEARCH_RESULT,
	SINGLE_PROJECT,
	;

	/**
	 * The entries list is built once from values(), so it follows declaration order.
	 */
	private static final EnumEntries entries =
			CollectionUtils.toEnumEntries(values());

	public static EnumEntries getEntries() {
		return entries;
	}
}
