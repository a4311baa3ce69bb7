/*
 * Pairs an option with its parameters and defines the order used to rank such pairs.
 * compareToInternal applies its criteria in turn and returns at the first that differs: validity
 * dates, priority, optionally highest price, optionally lowest promo price, then the parameters'
 * own order and finally the option's order. The natural order skips both price criteria, while the
 * two static comparators each turn on one of them.
 */
package com.talrerel.osmose.core.model.objects.runtime.options;

import com.talrerel.osmose.core.model.objects.server.Option;

import static app.util2.CommonUtils.combineHash;
import static app.util2.CommonUtils.compareNullable;
import static app.util2.CommonUtils.equalsNullable;

import java.io.Serializable;
import java.util.Comparator;

/** A pair composed of an option and its parameter. */
public final class Candidate implements Comparable<Candidate>, Serializable {
  public final Option option;
  public final OptionParams params;
  /**
   * Ranks by highest price after validity dates and priority, without looking at promo price.
   */
  static final PriceComparator HIGHEST_PRICE_COMPARATOR = new PriceComparator(true, false);
  /**
   * Ranks by lowest promo price after validity dates and priority, without looking at price.
   */
  static final PriceComparator LOWER_PROMO_PRICE_COMPARATOR = new PriceComparator(false, true);

  public Candidate(
          final Option option,
          final OptionParams params) {
    this.option = option;
    this.params = params;
  }

  @SuppressWarnings("SameParameterValue")
  private int compareToInternal(
          final Candidate that,
      boolean chooserHighestPrice,
      boolean chooserLowerPromoPrice) {
    final Option thisOption = this.option;
    final Option thatOption = that.option;
    final OptionParams thisParams = this.params;
    final OptionParams thatParams = that.params;

    // Candidates whose parameters have validity dates come before those without.
    if (thisParams.hasValidityDates && !thatParams.hasValidityDates) {
      return -1;
    }
    if (!thisParams.hasValidityDates && thatParams.hasValidityDates) {
      return 1;
    }

    // Option priority.
    final int priorityOrder;
    // A candidate with a priority comes before one without; two without priorities tie here and
    // fall through to the next criterion.
    if (thatParams.priority == null && thisParams.priority == null) {
      priorityOrder = 0;
    } else if (thatParams.priority == null) {
      priorityOrder = -1;
    } else if (thisParams.priority == null) {
      priorityOrder = 1;
    } else {
      priorityOrder = compareNullable(thisParams.priority, thatParams.priority);
    }
    if (priorityOrder != 0) {
      return priorityOrder;
    }

    // The arguments are swapped, reversing compareNullable's order so that the candidate with the
    // higher price comes first.
    if (chooserHighestPrice) {
      // Highest price first.
      final int highestPrice =
          compareNullable(thatOption.price(null), thisOption.price(null));
      if (highestPrice != 0) {
        return highestPrice;
      }
    }

    // Here the arguments are in normal order, so the lower promo price comes first.
    if (chooserLowerPromoPrice) {
      // Lower promo price.
      final int lowerPromoPrice;
      lowerPromoPrice = compareNullable(thisOption.promoPrice(), thatOption.promoPrice());
      if (lowerPromoPrice != 0) {
        return lowerPromoPrice;
      }
    }

    // Final tie breakers used when the earlier criteria all tie: the parameters' order, then the
    // option's order.
    final int paramsComparator = thisParams.compareTo(thatParams);
    if (paramsComparator != 0) {
      return paramsComparator;
    }

    return thisOption.compareTo(thatOption);
  }

  /**
   * Subclasses cannot exist since the class is final, so the exact class check matches instanceof
   * for non-null values.
   */
  @Override
  public boolean equals(Object o) {
    if (o == null || o.getClass() != Candidate.class) {
      return false;
    }
    final Candidate that = (Candidate) o;

    if (!equalsNullable(this.params, that.params)) {
      return false;
    }
    if (!equalsNullable(this.option, that.option)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 0;
    result = combineHash(result, params);
    result = combineHash(result, option);
    return result;
  }

  @Override
  public String toString() {
    return "Candidate: " + option + ", " + params;
  }

  /**
   * The natural order uses neither price criterion.
   */
  @Override
  public int compareTo(Candidate that) {
    return this.compareToInternal(that, false, false);
  }

  /**
   * The constructor is private, so the only instances are the two constants above.
   */
  public static class PriceComparator implements Comparator<Candidate> {
    private final boolean chooserHighestPrice;
    private final boolean chooserLowerPromoPrice;

    @SuppressWarnings("SameParameterValue")
    private PriceComparator(boolean chooserHighestPrice, boolean chooserLowerPromoPrice) {
      this.chooserHighestPrice = chooserHighestPrice;
      this.chooserLowerPromoPrice = chooserLowerPromoPrice;
    }

    @Override
    public int compare(Candidate o1, Candidate o2) {
      return o1.compareToInternal(o2, chooserHighestPrice, chooserLowerPromoPrice);
    }
  }
}
