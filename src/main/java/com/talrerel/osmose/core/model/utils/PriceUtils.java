package com.talrerel.osmose.core.model.utils;

import app.core.ValueUtils;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.application.Strings;
import com.talrerel.osmose.core.model.objects.server.Catalog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.Set;

public final class PriceUtils {

  /**
   * Division scale, to :
   * - avoid any rounding error on sub results;
   * - Have a scale which is at least equal to our input.
   */
  private static final int PRICE_DIVIDE_SCALE = 6;

  /**
   * Helper separator for price concatenations.
   */
  private static final String SEPARATOR = " ";

  /**
   * Currencies before the price value.
   */
  private static final Set<String> BEFORE_PRICE;

  static {
    // Only these symbols go before the amount; any other non-ISO symbol goes after it.
    BEFORE_PRICE = new HashSet<>();
    BEFORE_PRICE.add("£");
    BEFORE_PRICE.add("$");
  }

  // ******************************************** //
  // ************* CONSTRUCTORS ***************** //
  // ******************************************** //

  private PriceUtils() {

  }

  /**
   * Divides the first price by the second one, using the division scale.
   * @param aDividend Dividend.
   * @param aDivisor Divisor.
   * @return Quotient.
   */
  public static BigDecimal divide(BigDecimal aDividend, BigDecimal aDivisor) {
    // Always six decimals with banker's rounding, e.g. 10 / 3 gives 3.333333; a zero divisor
    // throws ArithmeticException.
    return aDividend.divide(aDivisor, PRICE_DIVIDE_SCALE, RoundingMode.HALF_EVEN);
  }

  // ******************************************** //
  // ************* AS STRING METHODS  *********** //
  // ******************************************** //
  /**
   * Returns the given price within the ecotax included sentence.
   * @param aCatalog The catalog with which to get the
   *          currency from.
   * @param aPrice Sell price.
   * @return Price string.
   */
  public static String ecotaxIncludedAsString(Catalog aCatalog,
      BigDecimal aPrice) {
    String lPriceAsString = priceAsString(aCatalog, aPrice);
    if (lPriceAsString == null) {
      return null;
    } else {
      return Model
          .instance()
          .cachedText(Strings.PRICE_SENTENCE_ECOTAX_INCLUDED)
          .replace("%s", lPriceAsString);
    }
  }

  /**
   * Returns the given currency and price as a readable string.
   * @param aCatalog The catalog with which to get the
   *          currency from.
   * @param aPrice Sell price.
   * @return Price string.
   */
  public static String priceAsString(Catalog aCatalog, BigDecimal aPrice) {
    return priceAsString(aCatalog, aPrice, true);
  }

  /**
   * Returns the given price as a readable string. Keeps the two first decimals.
   * Strip trailing zeroes only if not a decimal number.
   * @param aPrice Sell price.
   * @return Price string or null.
   */
  public static String priceAsStringWithoutMoneySymbol(BigDecimal aPrice) {
    // UNKNOWN
    if (aPrice.compareTo(BigDecimal.ZERO) <= 0) {
      // Zero and negative prices are treated as unknown and give null, so callers print nothing; a
      // null price throws instead.
      return null;
    }

    // Fractional part only, e.g. 12.50 gives 0.50 and 12.00 gives 0.00.
    BigDecimal lDecimalPart = aPrice.subtract(aPrice.setScale(0,
        RoundingMode.DOWN));
    BigDecimal lWithCents = aPrice.setScale(2, RoundingMode.HALF_UP);

    // Strip trailing zeroes only if not a decimal number
    BigDecimal lProcessed;
    // Whole prices lose their zeros, so 12.00 prints as 12; any price with a fraction keeps two
    // decimals, so 12.5 prints as 12.50.
    if (lDecimalPart.compareTo(BigDecimal.ZERO) <= 0) {
      // Sub-cent amounts such as 12.004 are whole after rounding to 12.00 but still have a
      // fraction, so they print as 12.00.
      lProcessed = lWithCents.stripTrailingZeros();
    } else {
      lProcessed = lWithCents;
    }

    // Plain string avoids scientific notation that stripTrailingZeros can cause, e.g. 100 would
    // otherwise print as 1E+2.
    String lPriceAsString = lProcessed.toPlainString();
    return lPriceAsString;
  }

  /**
   * Returns the given currency and price as a readable string.
   * Same as {@link #priceAsStringWithoutMoneySymbol(BigDecimal)} with currency
   * symbol.
   * @param aCatalog The catalog with which to get the
   *          currency from.
   * @param aPrice Sell price.
   * @param aShowPriceCurrency True to show the price currency.
   * @return Price string or null.
   */
  public static String priceAsString(Catalog aCatalog, BigDecimal aPrice,
      boolean aShowPriceCurrency) {
    // UNKNOWN
    String lPriceAsString = priceAsStringWithoutMoneySymbol(aPrice);
    // Handling money symbol
    if (lPriceAsString == null || !aShowPriceCurrency) {
      // Unknown prices stay null even when the currency is requested.
      return lPriceAsString;
    }
    // Else we just need to stick the currency
    String lCurrency = aCatalog.currency();
    StringBuilder lBuilder = new StringBuilder(8);
    // Testing if currency is in ISO format
    boolean lIsIsoCurrency = lCurrency.length() == 3;
    // Must append price after currency?
    boolean lAppendBeforeAmount = lIsIsoCurrency || BEFORE_PRICE
        .contains(lCurrency);
    // Before
    if (lAppendBeforeAmount) {
      // Before
      lBuilder.append(lCurrency);
      // Three-letter ISO codes are set apart by a space ("EUR 12"); listed symbols stick to the
      // amount ("$12").
      if (lIsIsoCurrency) {
        lBuilder.append(SEPARATOR);
      }
      lBuilder.append(lPriceAsString);
    } else {
      // After
      ValueUtils.appendThree(lBuilder, lPriceAsString, SEPARATOR, lCurrency);
    }

    // Other symbols go after the amount with a space, e.g. "12.50 €".
    return lBuilder.toString();
  }
}
