package com.talrerel.osmose.core.model.interfaces;

import app.callbacks.Transform1;
import app.util2.Pair2;

import com.talrerel.osmose.core.model.enums.prices.PriceDisplayMode;
import com.talrerel.osmose.core.model.enums.prices.PromoPriceEnabling;
import com.talrerel.osmose.core.model.enums.prices.TaxMode;
import com.talrerel.osmose.core.model.enums.prices.UserPriceChoice;
import com.talrerel.osmose.core.model.objects.runtime.options.OptionManager;
import com.talrerel.osmose.core.model.objects.server.Catalog;

import java.math.BigDecimal;
import java.util.List;

/**
 * An item with a price. Prices are computed through the configuration's
 * {@link com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices}; the raw values
 * come from the item and its selected option.
 */
public interface Priceable {
  Catalog catalog();

  BigDecimal costPrice();

  /** Price computed with promo prices disabled. */
  BigDecimal crossedOutPrice();

  BigDecimal ecomobilier();

  String ecomobilierCode();

  BigDecimal ecotax();

  String ecotaxAsString();

  boolean hasCrossedOutPrice();

  boolean hasPromoPrice();

  OptionManager optionManager();

  BigDecimal price();

  String priceAsString();

  /** The items whose raw prices add up to this item's price. */
  List<Priceable> priceablesForComputations();

  /** Promo start and end dates, or null. */
  Pair2<Long, Long> promoValidityDates();

  /** The price given by the item and its option, the promo price first when asked for. */
  BigDecimal rawPrice(boolean usePromoPrice);

  BigDecimal startingEcomobilier();

  BigDecimal startingEcotax();

  BigDecimal startingPrice();

  BigDecimal startingPromoPrice();

  /** The VAT rate when every priceable of the item has the same, else null. */
  BigDecimal vatIfConsistent();

  /**
   * Runs the transform with the given tax and display modes in force (null keeps the catalog's).
   */
  <RETURN> RETURN withPriceDisplayMode(
      TaxMode taxMode,
      PriceDisplayMode priceDisplayMode,
      PriceDisplayMode promoPriceDisplayMode,
      UserPriceChoice userPriceChoice,
      PromoPriceEnabling promoPriceEnabling,
      Transform1<Priceable, RETURN> transform);
}
