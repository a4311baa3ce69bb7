package app.catalog.ui;

import screen.ScreenMode;

public abstract class NavigationDestinationMap {
	/**
	 * Maps each screen mode ordinal to a small case number; modes not listed stay 0.
	 */
	public static final int[] $SwitchMap$screen$ScreenMode;

	static {
		int[] mapping = new int[ScreenMode.values().length];
		// A constant missing at runtime throws NoSuchFieldError, which is ignored so the other
		// entries still load.
		try {
			mapping[ScreenMode.DRAWER.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[ScreenMode.HOME.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[ScreenMode.VISUALIZATION.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[ScreenMode.FULLSCREEN.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$screen$ScreenMode = mapping;
	}
}
