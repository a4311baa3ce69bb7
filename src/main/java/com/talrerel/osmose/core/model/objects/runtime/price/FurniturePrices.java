/*
 * Computes the furniture-level totals of one configuration through a shared ConfigurationPrices.
 * Each total runs prices.sum over the same allPriceables list, applying a different function to
 * each item: own price, raw cost price passed through orZero, displayed ecotax, or displayed
 * ecomobilier. Cost, ecotax and ecomobilier totals pass through rounded, while price() returns the
 * sum untouched. The string forms hand the totals, with the configuration's catalog, to the
 * ConfigurationPrices formatters. A static helper formats one Furniture's list price without any
 * configuration.
 */
package com.talrerel.osmose.core.model.objects.runtime.price;

import static com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices.orZero;
import static com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices.rawCostPriceOf;
import static com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices.rounded;

import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.prices.UserPriceChoice;
import com.talrerel.osmose.core.model.interfaces.Priceable;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import java.io.Serializable;
import java.math.BigDecimal;

/** Prices of the configuration's furniture: the configured whole, furniture and parts. */
public final class FurniturePrices implements Serializable {
  private final ConfigurationPrices prices;

  /**
   * Package-private, so only classes in this package can create an instance around a
   * ConfigurationPrices.
   */
  FurniturePrices(final ConfigurationPrices prices) {
    this.prices = prices;
  }

  /**
   * Looked up on every call through requireCatalog rather than kept in a field.
   */
  private Catalog catalog() {
    return prices.configuration.requireCatalog();
  }

  public BigDecimal price() {
    // Unlike the other totals, this sum is not passed through rounded. Each element is cast to
    // Priceable, so a non-Priceable element throws ClassCastException.
    return prices.sum(prices.allPriceables(), p -> prices.ownPrice((Priceable) p));
  }

  public String priceAsString() {
    return prices.asString(catalog(), price());
  }

  public BigDecimal costPrice() {
    // orZero is applied to each item before summing, and rounded is applied once to the total
    // rather than to each item.
    return rounded(prices.sum(prices.allPriceables(), p -> orZero(rawCostPriceOf((Priceable) p))));
  }

  public BigDecimal ecotax() {
    return rounded(prices.sum(prices.allPriceables(), p -> prices.displayedEcotax((Priceable) p)));
  }

  public String ecotaxAsString() {
    return prices.ecotaxSentence(catalog(), ecotax());
  }

  public BigDecimal ecomobilier() {
    return rounded(prices.sum(prices.allPriceables(), p -> prices.displayedEcomobilier((Priceable) p)));
  }

  /**
   * The price shown for a furniture in lists, or null when it is not shown (prices disabled,
   * hidden for the furniture or unknown).
   */
  public static String priceAsString(final Furniture furniture) {
    // The furniture's own displayPrice check runs only when prices are enabled globally, because
    // the condition short-circuits.
    if (!ModelConfiguration.arePricesEnabled || !furniture.displayPrice(UserPriceChoice.ENABLED)) {
      return null;
    }
    return furniture.priceAsString();
  }
}

