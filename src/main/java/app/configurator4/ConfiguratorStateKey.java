/*
 * Names the configurator state entries for dialogs, eraser capture, the last project, opening
 * mode, the screenshot file and UI toggles, with entries built once from values().
 */
package app.configurator4;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ConfiguratorStateKey {
	DIALOG_CLOSE_ON_RESTART,
	DIALOG_OPENED,

	ERASER_TEMP_FILE,

	ERASER_RESET_CAPTURE,

	ERASER_CAPTURE,

	LAST_PROJECT_ID,

	OPENING_MODE,

	SCREENSHOT_FILE,

	UI_MULTISELECTION_ENABLED,
	UI_POIC_ENABLED,
	UI_POII_ENABLED,
	UI_TOOLBOX,
	;

	private static final EnumEntries entries =
			EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries() {
		return entries;
	}
}
