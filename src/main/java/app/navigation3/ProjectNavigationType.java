/*
 * Names the three project navigation displays (a project list, search results and a single
 * project), with entries built once from values().
 */
package app.navigation3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProjectNavigationType {
	PROJECT_LIST,
	SEARCH_RESULT,
	SINGLE_PROJECT,
	;

	private static final EnumEntries entries =
			EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries() {
		return entries;
	}
}
