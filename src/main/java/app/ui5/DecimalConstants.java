/*
 * Shared BigDecimal constants; several names repeat the same value, such as HUNDRED and
 * HUNDRED_LIMIT or THOUSANDTH and THOUSANDTH_EPSILON, each built as its own instance.
 */
package app.ui5;

import java.math.BigDecimal;

public abstract class DecimalConstants {

	public static final BigDecimal ONE_HUNDREDTH = new BigDecimal(0.01);

	public static final BigDecimal HUNDRED = new BigDecimal(100);

	public static final BigDecimal ZERO = BigDecimal.ZERO;

	public static final BigDecimal FIVE_HUNDRED = new BigDecimal(500);

	public static final BigDecimal THOUSANDTH = new BigDecimal(0.001);

	public static final BigDecimal TEN = BigDecimal.TEN;

	public static final BigDecimal THOUSANDTH_STEP = new BigDecimal(0.001);

	public static final BigDecimal HUNDRED_LIMIT = new BigDecimal(100);

	/**
	 * Refers to the very instance held by ZERO, and DEFAULT_TEN likewise to TEN, so identity
	 * comparisons between them hold.
	 */
	public static final BigDecimal DEFAULT_ZERO = ZERO;

	public static final BigDecimal FIVE_HUNDRED_LIMIT = new BigDecimal(500);

	public static final BigDecimal THOUSANDTH_EPSILON = new BigDecimal(0.001);

	public static final BigDecimal DEFAULT_TEN = TEN;
}
