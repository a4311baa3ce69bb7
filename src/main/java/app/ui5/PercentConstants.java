/*
 * Holds the BigDecimal values zero and one hundred.
 */
package app.ui5;

import java.math.BigDecimal;

public abstract class PercentConstants {

	public static final BigDecimal ZERO = BigDecimal.ZERO;

	public static final BigDecimal HUNDRED = new BigDecimal(100);
}
