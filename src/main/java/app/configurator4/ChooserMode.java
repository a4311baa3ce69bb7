package app.configurator4;

import enums.EnumEntries;
import utilities.CollectionUtils;

public enum ChooserMode {
	ACCESSORIES,
	ACCESSORY_SHADES,
	STRUCTURE_SHADES,
	THEMES,
	BOTH,
	;

	/**
	 * Built once from values(), so the entries follow declaration order.
	 */
	private static final EnumEntries entries =
			CollectionUtils.toEnumEntries(values());

	public static EnumEntries getEntries() {
		return entries;
	}
}
