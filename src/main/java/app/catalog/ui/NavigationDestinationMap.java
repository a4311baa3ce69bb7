/*
 * Holds a table from each CatalogDisplayMode ordinal to a case number, 1 for DRAWER through 4 for
 * FULLSCREEN. Each entry is guarded, so a constant missing at run time leaves its slot at 0.
 */
package app.catalog.ui;

import app.catalog.CatalogDisplayMode;

public abstract class NavigationDestinationMap {
	public static final int[] $SwitchMap$screen$ScreenMode;

	static {
		int[] mapping = new int[CatalogDisplayMode.values().length];
		try {
			mapping[CatalogDisplayMode.DRAWER.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[CatalogDisplayMode.HOME.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[CatalogDisplayMode.VISUALIZATION.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[CatalogDisplayMode.FULLSCREEN.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$screen$ScreenMode = mapping;
	}
}
