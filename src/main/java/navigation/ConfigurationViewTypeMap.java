/*
 * Holds a table from each ConfigurationViewType ordinal to a case number from 1 to 8, used to pick
 * a branch by type. Each assignment is guarded, so a constant missing at run time leaves its slot
 * at 0 and the later entries are still filled.
 */
package navigation;

import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewType;

public abstract class ConfigurationViewTypeMap {
	/**
	 * The table is sized from values(), so every ordinal has a slot; types not listed keep the
	 * default 0.
	 */
	public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$configuration$generic$ConfigurationViewType = new int[ConfigurationViewType.values().length];

	static {
		try {
			// ACCESSORY maps to 1, and the following entries count up in the order written, ending
			// with SHADE_HEADER at 8.
			$SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$configuration$generic$ConfigurationViewType[ConfigurationViewType.ACCESSORY.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$configuration$generic$ConfigurationViewType[ConfigurationViewType.ACCESSORY_CHOOSER.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$configuration$generic$ConfigurationViewType[ConfigurationViewType.PRODUCT_CHOOSER.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$configuration$generic$ConfigurationViewType[ConfigurationViewType.SHADE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$configuration$generic$ConfigurationViewType[ConfigurationViewType.SHADE_CATEGORY_CHOOSER.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$configuration$generic$ConfigurationViewType[ConfigurationViewType.ACCESSORY_HEADER.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$configuration$generic$ConfigurationViewType[ConfigurationViewType.FURNITURE.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$configuration$generic$ConfigurationViewType[ConfigurationViewType.SHADE_HEADER.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
	}
}
