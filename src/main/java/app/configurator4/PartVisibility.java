/*
 * Three visibility states of a part: hidden, enabled or disabled, with entries built once from
 * values().
 */
package app.configurator4;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PartVisibility {
	HIDDEN,
	ENABLED,
	DISABLED,
	;

	private static final EnumEntries entries =
			EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries() {
		return entries;
	}
}
