/*
 * Builds a table from PrimitiveType ordinal to a case number from 1 to 7, one for each listed
 * constant, POINT included. The ordinal of any other constant stays 0. Each store sits in its own
 * try, so a constant missing at run time throws a NoSuchFieldError that is swallowed, and only
 * that slot stays 0.
 */
package app.modelloader;

import app.innermodel.PrimitiveType;

public abstract class PrimitiveTypeSwitch {

	public static final int[] $SwitchMap$app$innermodel$PrimitiveType;

	static {
		// Sized to the enum's current constant count, so every ordinal indexes in range.
		$SwitchMap$app$innermodel$PrimitiveType = new int[PrimitiveType.values().length];
		try {
			$SwitchMap$app$innermodel$PrimitiveType[PrimitiveType.LINE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$app$innermodel$PrimitiveType[PrimitiveType.POINT.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$app$innermodel$PrimitiveType[PrimitiveType.TRIANGLE.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$app$innermodel$PrimitiveType[PrimitiveType.LINE_STRIP.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$app$innermodel$PrimitiveType[PrimitiveType.LINE_LOOP.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$app$innermodel$PrimitiveType[PrimitiveType.TRIANGLE_STRIP.ordinal()] = 6;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$app$innermodel$PrimitiveType[PrimitiveType.TRIANGLE_FAN.ordinal()] = 7;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
