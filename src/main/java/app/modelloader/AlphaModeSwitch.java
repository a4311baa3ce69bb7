/*
 * Builds a table from AlphaMode ordinal to a case number from 1 to 4 for four constants, and every
 * other ordinal reads 0. Each store has its own try, so a constant missing at run time leaves only
 * its own slot at 0.
 */
package app.modelloader;

import app.material.AlphaMode;

public abstract class AlphaModeSwitch {

	public static final int[] $SwitchMap$app$alphamode$AlphaMode;

	static {
		// Sized to the enum's constant count, so every ordinal indexes in range.
		$SwitchMap$app$alphamode$AlphaMode = new int[AlphaMode.values().length];
		try {
			$SwitchMap$app$alphamode$AlphaMode[AlphaMode.ALPHA_MODE_DEFAULT.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$app$alphamode$AlphaMode[AlphaMode.ALPHA_NONE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$app$alphamode$AlphaMode[AlphaMode.ALPHA_MODE_MULT.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$app$alphamode$AlphaMode[AlphaMode.ALPHA_MODE_ADD.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
