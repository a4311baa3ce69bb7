/*
 * Enumerates three length units: millimeter, meter and inch.
 */
package app.model2;

public enum LengthUnit {
	MILIMETER,
	METER,
	INCH
}
