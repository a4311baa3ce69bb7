/*
 * Length units, each with a millimetres-per-unit factor, its reciprocal and a display symbol.
 */
package measure;

public enum LengthUnit {
	METRIC_CM(10, "cm"),
	METRIC_M(1000, "m"),
	IMPERIAL_INCHES(25.4f, "\""),
	IMPERIAL_FEET(304.8f, "ft"),
	REBEL(3275f, "LY");

	public final float conversionToMm;
	public final float conversionFromMm;
	public final String symbol;

	LengthUnit(float conversionToMm, String symbol) {
		this.conversionToMm = conversionToMm;
		// For example, METRIC_CM gives 1 / 10 = 0.1 units per millimetre.
		this.conversionFromMm = 1 / conversionToMm;
		this.symbol = symbol;
	}

}
