package com.talrerel.osmose.core.model.objects.runtime.price;

import app.callbacks.Transform1;
import app.util2.Pair2;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.prices.Application;
import com.talrerel.osmose.core.model.enums.prices.PriceDisplayMode;
import com.talrerel.osmose.core.model.enums.prices.PromoPriceEnabling;
import com.talrerel.osmose.core.model.enums.prices.TaxMode;
import com.talrerel.osmose.core.model.enums.prices.UserPriceChoice;
import com.talrerel.osmose.core.model.enums.prices.Variable;
import com.talrerel.osmose.core.model.interfaces.PriceConfigurable;
import com.talrerel.osmose.core.model.interfaces.Priceable;
import com.talrerel.osmose.core.model.objects.runtime.BaseThemeInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ModuleManager;
import com.talrerel.osmose.core.model.objects.runtime.options.OptionManager;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import com.talrerel.osmose.core.model.objects.server.BaseTheme;
import com.talrerel.osmose.core.model.objects.server.BaseThemeLinks;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import com.talrerel.osmose.core.model.objects.server.PriceConfiguration;
import com.talrerel.osmose.core.model.objects.server.Shade;
import com.talrerel.osmose.core.model.utils.PriceUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Every price of a configuration. A displayed price is computed from the raw values of an item
 * (its own, or those of its selected option, the promo price first when promos are enabled):
 * <ul>
 *   <li>the raw price is stored with or without taxes ({@link Catalog#priceDataMode}), and may
 *   already hold the ecotax and ecomobilier ({@link Catalog#ecotaxDisplayMode},
 *   {@link Catalog#ecomobilierDisplayMode}); those are taken out first;</li>
 *   <li>each amount is turned from its stored tax mode into the displayed one with the item's VAT
 *   (a percentage);</li>
 *   <li>the price coefficient (the user's when the user choice is enabled, else the catalog's)
 *   multiplies the price without the ecotax and ecomobilier;</li>
 *   <li>the ecotax and ecomobilier are added back when the display mode includes them.</li>
 * </ul>
 * Price configuration rules of shades may ignore their price or make it a percentage of the
 * furniture's price. The display modes in force are the catalog's, unless
 * {@link #withPriceDisplayMode} sets others for the time of a computation.
 */
public class ConfigurationPrices implements Serializable {
  /** VAT percentage used when neither the option, the item nor the catalog gives one. */
  public static final BigDecimal DEFAULT_VAT = new BigDecimal("20");

  private static final BigDecimal HUNDRED = new BigDecimal(100);
  private static final int PRICE_SCALE = 2;

  final Configuration configuration;
  private final FurniturePrices furniture = new FurniturePrices(this);
  private final PartPrices parts = new PartPrices();
  private final ThemePrices themes = new ThemePrices();
  private final ModulePrices modules = new ModulePrices();
  private final ConfigurablePrices configurables = new ConfigurablePrices();

  // Display modes in force; null means the catalog's (or the default).
  private TaxMode taxMode;
  private PriceDisplayMode ecotaxMode;
  private PriceDisplayMode ecomobilierMode;
  private UserPriceChoice userPriceChoice;
  private PromoPriceEnabling promoPriceEnabling;

  public ConfigurationPrices(final Configuration configuration) {
    this.configuration = configuration;
  }

  public FurniturePrices furniture() {
    return furniture;
  }

  public PartPrices parts() {
    return parts;
  }

  public ThemePrices themes() {
    return themes;
  }

  public ModulePrices modules() {
    return modules;
  }

  public ConfigurablePrices configurables() {
    return configurables;
  }

  public Configuration configuration() {
    return configuration;
  }

  /**
   * Runs the transform on the priceable with the given modes in force; a null mode keeps the one
   * in force. The previous modes are back once the transform returns or throws.
   */
  @SuppressWarnings("unchecked")
  public <RETURN> RETURN withPriceDisplayMode(
      final TaxMode taxMode,
      final PriceDisplayMode ecotaxMode,
      final PriceDisplayMode ecomobilierMode,
      final UserPriceChoice userPriceChoice,
      final PromoPriceEnabling promoPriceEnabling,
      final Priceable priceable,
      final Transform1 transform) {
    final TaxMode oldTaxMode = this.taxMode;
    final PriceDisplayMode oldEcotaxMode = this.ecotaxMode;
    final PriceDisplayMode oldEcomobilierMode = this.ecomobilierMode;
    final UserPriceChoice oldUserPriceChoice = this.userPriceChoice;
    final PromoPriceEnabling oldPromoPriceEnabling = this.promoPriceEnabling;
    if (taxMode != null) this.taxMode = taxMode;
    if (ecotaxMode != null) this.ecotaxMode = ecotaxMode;
    if (ecomobilierMode != null) this.ecomobilierMode = ecomobilierMode;
    if (userPriceChoice != null) this.userPriceChoice = userPriceChoice;
    if (promoPriceEnabling != null) this.promoPriceEnabling = promoPriceEnabling;
    try {
      return (RETURN) transform.call(priceable);
    } finally {
      this.taxMode = oldTaxMode;
      this.ecotaxMode = oldEcotaxMode;
      this.ecomobilierMode = oldEcomobilierMode;
      this.userPriceChoice = oldUserPriceChoice;
      this.promoPriceEnabling = oldPromoPriceEnabling;
    }
  }

  // ******************************************** //
  // ************* MODES ************************ //
  // ******************************************** //

  private TaxMode displayedTaxMode(final Catalog catalog) {
    return taxMode != null ? taxMode : catalog.priceDisplayMode;
  }

  private PriceDisplayMode displayedEcotaxMode(final Catalog catalog) {
    return ecotaxMode != null ? ecotaxMode : catalog.ecotaxDisplayMode;
  }

  private PriceDisplayMode displayedEcomobilierMode(final Catalog catalog) {
    return ecomobilierMode != null ? ecomobilierMode : catalog.ecomobilierDisplayMode;
  }

  private boolean arePromosEnabled() {
    return promoPriceEnabling == null || promoPriceEnabling.isEnabled;
  }

  private BigDecimal coefficient(final Catalog catalog) {
    final UserPriceChoice choice = userPriceChoice != null ? userPriceChoice : UserPriceChoice.ENABLED;
    final BigDecimal coefficient = choice.isEnabled
        ? Model.instance().correctedPriceCoefficient(catalog)
        : catalog.priceCoefficient();
    return coefficient == null ? BigDecimal.ONE : coefficient;
  }

  /** The amount stored in the given tax mode, in the displayed one. */
  private static BigDecimal convert(final BigDecimal amount, final TaxMode from, final TaxMode to,
      final BigDecimal vat) {
    if (amount == null) return BigDecimal.ZERO;
    if (from == to) return amount;
    final BigDecimal factor = BigDecimal.ONE.add(PriceUtils.divide(vat, HUNDRED));
    return to == TaxMode.WITH_TAX ? amount.multiply(factor) : PriceUtils.divide(amount, factor);
  }

  static BigDecimal orZero(final BigDecimal value) {
    return value == null ? BigDecimal.ZERO : value;
  }

  static BigDecimal rounded(final BigDecimal value) {
    return value.setScale(PRICE_SCALE, RoundingMode.HALF_UP);
  }

  // ******************************************** //
  // ************* RAW VALUES ******************* //
  // ******************************************** //

  private static BigDecimal rawPriceOf(final Priceable priceable, final boolean usePromo) {
    return priceable.rawPrice(usePromo);
  }

  private static BigDecimal rawEcotaxOf(final Priceable priceable) {
    if (priceable instanceof Furniture) return ((Furniture) priceable).rawEcotax();
    if (priceable instanceof BasePart) return ((BasePart<?, ?>) priceable).rawEcotax();
    return null;
  }

  private static BigDecimal rawEcomobilierOf(final Priceable priceable) {
    if (priceable instanceof Furniture) return ((Furniture) priceable).rawEcomobilier();
    if (priceable instanceof BasePart) return ((BasePart<?, ?>) priceable).rawEcomobilier();
    return null;
  }

  static BigDecimal rawCostPriceOf(final Priceable priceable) {
    if (priceable instanceof Furniture) return ((Furniture) priceable).rawCostPrice();
    if (priceable instanceof BasePart) return ((BasePart<?, ?>) priceable).rawCostPrice();
    return null;
  }

  private static BigDecimal vatOf(final Priceable priceable) {
    if (priceable instanceof Furniture) return ((Furniture) priceable).vat();
    if (priceable instanceof BasePart) return ((BasePart<?, ?>) priceable).vat();
    if (priceable instanceof BaseTheme) return ((BaseTheme<?>) priceable).vat();
    final BigDecimal vat = priceable.vatIfConsistent();
    return vat == null ? DEFAULT_VAT : vat;
  }

  private Catalog catalogOf(final Priceable priceable) {
    final Catalog catalog = priceable.catalog();
    return catalog != null ? catalog : configuration.requireCatalog();
  }

  /** The ecotax of the item, in the displayed tax mode. */
  BigDecimal displayedEcotax(final Priceable priceable) {
    final Catalog catalog = catalogOf(priceable);
    return convert(rawEcotaxOf(priceable), catalog.ecotaxDataMode, displayedTaxMode(catalog), vatOf(priceable));
  }

  BigDecimal displayedEcomobilier(final Priceable priceable) {
    final Catalog catalog = catalogOf(priceable);
    return convert(rawEcomobilierOf(priceable), catalog.ecomobilierDataMode, displayedTaxMode(catalog), vatOf(priceable));
  }

  /**
   * The price of the item without ecotax and ecomobilier, in the displayed tax mode, before the
   * coefficient; null when the item has no price.
   */
  private BigDecimal basePrice(final Priceable priceable) {
    final Catalog catalog = catalogOf(priceable);
    final BigDecimal vat = vatOf(priceable);
    BigDecimal raw = rawPriceOf(priceable, arePromosEnabled());
    if (raw == null) return null;
    // Stored prices holding the ecotax and ecomobilier lose them first.
    if (catalog.ecotaxDisplayMode == PriceDisplayMode.INCLUDED) {
      raw = raw.subtract(convert(rawEcotaxOf(priceable), catalog.ecotaxDataMode, catalog.priceDataMode, vat));
    }
    if (catalog.ecomobilierDisplayMode == PriceDisplayMode.INCLUDED) {
      raw = raw.subtract(convert(rawEcomobilierOf(priceable), catalog.ecomobilierDataMode, catalog.priceDataMode, vat));
    }
    return convert(raw, catalog.priceDataMode, displayedTaxMode(catalog), vat);
  }

  /** The displayed price of the item alone, price configuration rules applied. */
  BigDecimal ownPrice(final Priceable priceable) {
    final Catalog catalog = catalogOf(priceable);
    BigDecimal base = basePrice(priceable);
    if (priceable instanceof PriceConfigurable && configuration.hasFurniture()) {
      final PriceConfigurable configurable = (PriceConfigurable) priceable;
      if (configurable.hasPriceConfigurations()) {
        for (final PriceConfiguration rule : configurable.priceConfigurations()) {
          if (!configurables.isRuleActivated(configurable, rule)) continue;
          if (rule.variable() == Variable.IGNORE_PRICE) {
            return BigDecimal.ZERO;
          } else if (rule.variable() == Variable.PERCENT_FURNITURE_PRICE) {
            final BigDecimal furnitureBase = orZero(basePrice(configuration.furniture()));
            base = PriceUtils.divide(furnitureBase.multiply(orZero(configurable.mainValueFor(rule.variable()))), HUNDRED);
          }
        }
      }
    }
    if (base == null) return BigDecimal.ZERO;
    BigDecimal price = base.multiply(coefficient(catalog));
    if (displayedEcotaxMode(catalog) == PriceDisplayMode.INCLUDED) price = price.add(displayedEcotax(priceable));
    if (displayedEcomobilierMode(catalog) == PriceDisplayMode.INCLUDED) price = price.add(displayedEcomobilier(priceable));
    return rounded(price);
  }

  BigDecimal sum(final Collection<? extends Priceable> priceables, final Transform1 ofOne) {
    BigDecimal total = BigDecimal.ZERO;
    for (final Priceable priceable : priceables) {
      total = total.add(orZero((BigDecimal) ofOne.call(priceable)));
    }
    return total;
  }

  /**
   * The furniture and every part of the configuration; a theme with its own price stands for the
   * parts of its kind (the assembly theme for the accessories, the theme for the shades of the zones
   * it sets: an accessory's own shade elsewhere keeps its price), whose prices the recap then hides.
   */
  List<Priceable> allPriceables() {
    final List<Priceable> result = new ArrayList<>();
    if (configuration.hasFurniture()) result.add(configuration.furniture());
    addPartsOrTheme(result, configuration.assemblyThemeInstance(), configuration.accessories().values());
    final BaseThemeInstance themeInstance = configuration.themeInstance();
    if (themeInstance.hasThemeWithPrice()) result.add(themeInstance.theme());
    for (final Shade shade : configuration.shades().values()) {
      if (!themeInstance.standsForPriceOf(shade)) result.add(shade);
    }
    return result;
  }

  private static void addPartsOrTheme(final List<Priceable> result, final BaseThemeInstance instance,
      final Collection<? extends Priceable> parts) {
    if (instance.hasThemeWithPrice()) {
      result.add(instance.theme());
    } else {
      result.addAll(parts);
    }
  }

  String asString(final Catalog catalog, final BigDecimal price) {
    return PriceUtils.priceAsString(catalog, price);
  }

  String ecotaxSentence(final Catalog catalog, final BigDecimal ecotax) {
    return ecotax.compareTo(BigDecimal.ZERO) > 0 ? PriceUtils.ecotaxIncludedAsString(catalog, rounded(ecotax)) : null;
  }

  // ******************************************** //
  // ************* PER KIND OF ITEM ************* //
  // ******************************************** //

  /** Prices of an accessory or a shade of the configuration. */
  public final class PartPrices implements Serializable {
    public BigDecimal price(final BasePart<?, ?> part) {
      return ownPrice(part);
    }

    public String priceAsString(final BasePart<?, ?> part) {
      return asString(catalogOf(part), price(part));
    }

    /** The price shown in choosers: none for parts that hide their price in lists. */
    public BigDecimal priceForList(final BasePart<?, ?> part) {
      return part.hidePricesInLists ? BigDecimal.ZERO : price(part);
    }

    public String priceAsStringForList(final BasePart<?, ?> part) {
      return part.hidePricesInLists ? null : priceAsString(part);
    }

    /** The price as the part would cost once added: its shades are counted with it. */
    public BigDecimal priceForPreparation(final BasePart<?, ?> part) {
      BigDecimal total = price(part);
      if (part instanceof Accessory) {
        for (final Shade shade : part.shadesOnItem()) total = total.add(price(shade));
      }
      return total;
    }

    /**
     * How many units of the shade fill its surface, e.g. "3 x 2.5 m²", with the price of one unit
     * when asked for; null when the shade has no unit details.
     */
    public String numberOfUnitsDetails(final Shade shade, final boolean withPrice) {
      if (!shade.hasUnitDetails(true)) return null;
      final StringBuilder builder = new StringBuilder();
      builder.append(shade.numberOfUnitsForSurface().toPlainString()).append(" x ")
          .append(shade.surface().stripTrailingZeros().toPlainString()).append(' ').append(shade.unit());
      if (withPrice) {
        final String unitPrice = asString(catalogOf(shade), price(shade));
        if (unitPrice != null) builder.append(" (").append(unitPrice).append(')');
      }
      return builder.toString();
    }

    public BigDecimal costPrice(final BasePart<?, ?> part) {
      return rounded(orZero(part.rawCostPrice()));
    }

    public BigDecimal ecotax(final BasePart<?, ?> part) {
      return rounded(displayedEcotax(part));
    }

    public String ecotaxAsString(final BasePart<?, ?> part) {
      return ecotaxSentence(catalogOf(part), displayedEcotax(part));
    }

    public BigDecimal ecomobilier(final BasePart<?, ?> part) {
      return rounded(displayedEcomobilier(part));
    }
  }

  /** Prices of a theme: its own price when it has one, else the prices of the shades it sets. */
  public final class ThemePrices implements Serializable {
    public BigDecimal price(final BaseTheme<?> theme) {
      if (theme.rawPrice(arePromosEnabled()) != null) return ownPrice(theme);
      return priceForPreparation(theme);
    }

    public BigDecimal priceForList(final BaseTheme<?> theme) {
      return price(theme);
    }

    /** The shades' prices that the theme gives the configuration: those of the shades at its targets. */
    public BigDecimal priceForPreparation(final BaseTheme<?> theme) {
      if (theme.rawPrice(arePromosEnabled()) != null) return ownPrice(theme);
      return rounded(sum(configuration.shades().values(), p -> setsTargetOf(theme, (Shade) p) ? ownPrice((Priceable) p) : BigDecimal.ZERO));
    }

    private boolean setsTargetOf(final BaseTheme<?> theme, final Shade shade) {
      for (final BaseThemeLinks link : theme.links()) {
        if (link.targetId() == shade.relationship().compatibility().targetId) return true;
      }
      return false;
    }

    public String priceAsString(final BaseTheme<?> theme) {
      return asString(catalogOf(theme), price(theme));
    }

    public String priceAsStringForList(final BaseTheme<?> theme) {
      return asString(catalogOf(theme), priceForList(theme));
    }
  }

  /** Prices of a module: the sum of its accessories, shades (and furniture for the structure). */
  public final class ModulePrices implements Serializable {
    public List<Priceable> priceablesForComputations(final ModuleManager module) {
      return module.priceablesablesOfModule();
    }

    public BigDecimal price(final ModuleManager module) {
      return sum(priceablesForComputations(module), p -> ownPrice((Priceable) p));
    }

    public String priceAsString(final ModuleManager module) {
      return asString(module.catalog() != null ? module.catalog() : configuration.requireCatalog(), price(module));
    }

    public BigDecimal costPrice(final ModuleManager module) {
      return rounded(sum(priceablesForComputations(module), p -> orZero(rawCostPriceOf((Priceable) p))));
    }

    public BigDecimal ecotax(final ModuleManager module) {
      return rounded(sum(priceablesForComputations(module), p -> displayedEcotax((Priceable) p)));
    }

    public String ecotaxAsString(final ModuleManager module) {
      return ecotaxSentence(configuration.requireCatalog(), ecotax(module));
    }

    public BigDecimal ecomobilier(final ModuleManager module) {
      return rounded(sum(priceablesForComputations(module), p -> displayedEcomobilier((Priceable) p)));
    }

    public BigDecimal startingPrice(final ModuleManager module) {
      return sum(priceablesForComputations(module), p -> ((Priceable) p).startingPrice());
    }

    public BigDecimal startingPromoPrice(final ModuleManager module) {
      return sum(priceablesForComputations(module), p -> ((Priceable) p).startingPromoPrice());
    }

    public BigDecimal startingEcotax(final ModuleManager module) {
      return sum(priceablesForComputations(module), p -> ((Priceable) p).startingEcotax());
    }

    public BigDecimal startingEcomobilier(final ModuleManager module) {
      return sum(priceablesForComputations(module), p -> ((Priceable) p).startingEcomobilier());
    }
  }

  /** The price configuration rules of the configuration's items. */
  public final class ConfigurablePrices implements Serializable {
    /**
     * Whether the rule applies to the item: always, or only for the first item having the rule on
     * the same parent or in the whole configuration (in the order of the instance ids).
     */
    public boolean isRuleActivated(final PriceConfigurable item, final PriceConfiguration rule) {
      final Application application = rule.application();
      if (application == null || application == Application.ALWAYS) return true;
      final PriceConfigurable.PriceConfigurableInfo info = item.priceConfigurableInfo();
      for (final Shade shade : configuration.shades().values()) {
        if (!shade.priceConfigurations().contains(rule)) continue;
        if (application == Application.ONCE_PER_PARENT
            && shade.priceConfigurableInfo().parentId != info.parentId) continue;
        // The first holder of the rule is the one the rule applies to.
        return shade == item;
      }
      return true;
    }
  }

  // ******************************************** //
  // ************* STATICS ********************** //
  // ******************************************** //

  /**
   * The VAT percentage of an item: its selected option's, else its own, else the furniture's of the
   * configuration (for items without one), else the catalog's, else {@link #DEFAULT_VAT}.
   */
  public static BigDecimal vat(final BigDecimal vat, final Configuration store,
      final OptionManager option, final Catalog catalog) {
    BigDecimal result = option != null ? option.selected().vat(vat) : vat;
    if (result == null && option == null && store != null && store.hasFurniture()) {
      result = store.furniture().vat();
    }
    if (result == null && catalog != null) result = catalog.vat;
    return result == null ? DEFAULT_VAT : result;
  }

  /** The VAT shared by every item the priceable is computed from, or null when they differ. */
  public static BigDecimal vatIfConsistent(final Priceable priceable) {
    BigDecimal result = null;
    for (final Priceable each : priceable.priceablesForComputations()) {
      final BigDecimal vat = each == priceable ? null : each.vatIfConsistent();
      if (vat == null) {
        if (each != priceable) return null;
        continue;
      }
      if (result == null) {
        result = vat;
      } else if (result.compareTo(vat) != 0) {
        return null;
      }
    }
    return result;
  }

  /**
   * The promo period shared by the module's items having a promo: the latest start and the
   * earliest end; both null when none has a promo.
   */
  public static Pair2 promoValidityDates(final ModuleManager module) {
    Long from = null;
    Long until = null;
    for (final Priceable priceable : module.priceablesablesOfModule()) {
      if (!priceable.hasPromoPrice()) continue;
      final Pair2 dates = priceable.promoValidityDates();
      if (dates == null) continue;
      final Long start = (Long) dates.first;
      final Long end = (Long) dates.second;
      if (start != null && (from == null || start > from)) from = start;
      if (end != null && (until == null || end < until)) until = end;
    }
    return new Pair2(from, until);
  }

  /** An amount stored like the priceable's prices, in the displayed tax mode with the coefficient. */
  public static BigDecimal compute(final BigDecimal amount, final Priceable priceable) {
    final Catalog catalog = priceable.catalog();
    final BigDecimal vat = vatOf(priceable);
    final BigDecimal coefficient = Model.instance().correctedPriceCoefficient(catalog);
    return rounded(convert(amount, catalog.priceDataMode, catalog.priceDisplayMode, vat).multiply(coefficient));
  }

  /** Whether the configuration's price may be shown. */
  private static boolean isPriceShown(final Configuration configuration) {
    return ModelConfiguration.arePricesEnabled
        && configuration != null
        && configuration.hasFurniture()
        && configuration.furniture().displayPrice(UserPriceChoice.ENABLED);
  }

  private static BigDecimal totalOf(final Configuration configuration) {
    return configuration.prices().furniture().price();
  }

  /** The configuration's price in the cart, or null when it is not shown. */
  public static String priceForCart(final Configuration configuration) {
    if (!isPriceShown(configuration)) return null;
    return PriceUtils.priceAsString(configuration.requireCatalog(), totalOf(configuration));
  }

  /** The configuration's price in the project recap, or null when it is not shown. */
  public static String priceForRecap(final Configuration configuration) {
    return priceForCart(configuration);
  }

  /** The configuration's price on its datasheet, or null when it is not shown. */
  public static String priceForDatasheet(final Configuration configuration) {
    return priceForCart(configuration);
  }

  /** The ecotax sentence of the datasheet, or null without ecotax or when the format hides it. */
  public static String ecotaxForDatasheet(final Configuration configuration) {
    if (!isPriceShown(configuration) || !Model.instance().priceDisplayFormat().showsEcotax) return null;
    return configuration.prices().furniture().ecotaxAsString();
  }

  /**
   * The price of the configuration with and without taxes, one per line, or null when it is not
   * shown.
   */
  public static String priceForMail(final Configuration configuration, final String separator) {
    if (!isPriceShown(configuration)) return null;
    final Catalog catalog = configuration.requireCatalog();
    final Furniture furniture = configuration.furniture();
    final String withTaxes = PriceUtils.priceAsString(catalog, furniture.<BigDecimal>withPriceDisplayMode(
        TaxMode.WITH_TAX, null, null, null, null, p -> totalOf(configuration)));
    final String withoutTaxes = PriceUtils.priceAsString(catalog, furniture.<BigDecimal>withPriceDisplayMode(
        TaxMode.WITHOUT_TAX, null, null, null, null, p -> totalOf(configuration)));
    if (withTaxes == null) return null;
    return withoutTaxes == null ? withTaxes : withTaxes + separator + withoutTaxes;
  }

  /** One line per configuration: its quantity times its price; null when no price is shown. */
  public static String priceForMail(final List<? extends Pair2> quantities, final String separator) {
    final StringBuilder builder = new StringBuilder();
    for (final Pair2 entry : quantities) {
      final Configuration configuration = (Configuration) entry.second;
      if (!isPriceShown(configuration)) continue;
      final int quantity = ((Number) entry.first).intValue();
      final String price = PriceUtils.priceAsString(configuration.requireCatalog(),
          totalOf(configuration).multiply(BigDecimal.valueOf(quantity)));
      if (price == null) continue;
      if (builder.length() > 0) builder.append(separator);
      builder.append(quantity).append(" x ").append(price);
    }
    return builder.length() == 0 ? null : builder.toString();
  }

  /**
   * The total of the configurations with their quantities, with and without taxes, or null when a
   * configuration's price is not shown.
   */
  public static String priceForMailTotal(final List<? extends Pair2> quantities, final String separator) {
    final String withTaxes = total(quantities, TaxMode.WITH_TAX);
    final String withoutTaxes = total(quantities, TaxMode.WITHOUT_TAX);
    if (withTaxes == null) return null;
    return withoutTaxes == null ? withTaxes : withTaxes + separator + withoutTaxes;
  }

  /** The total of the cart in the catalog's tax mode, or null when it cannot be shown. */
  public static String priceForCartTotal(final List<? extends Pair2> quantities) {
    return total(quantities, null);
  }

  private static String total(final List<? extends Pair2> quantities, final TaxMode taxMode) {
    BigDecimal total = BigDecimal.ZERO;
    Catalog catalog = null;
    for (final Pair2 entry : quantities) {
      final Configuration configuration = (Configuration) entry.second;
      if (!isPriceShown(configuration)) return null;
      final BigDecimal price = configuration.furniture().withPriceDisplayMode(
          taxMode, null, null, null, null, p -> totalOf(configuration));
      total = total.add(price.multiply(BigDecimal.valueOf(((Number) entry.first).intValue())));
      if (catalog == null) catalog = configuration.requireCatalog();
    }
    return catalog == null ? null : PriceUtils.priceAsString(catalog, total);
  }

  /** The price of each item of the configuration, one "name: price" per line. */
  public static String priceForDetailPopup(final Configuration configuration) {
    if (!isPriceShown(configuration)) return null;
    final StringBuilder builder = new StringBuilder();
    final ConfigurationPrices prices = configuration.prices();
    final Catalog catalog = configuration.requireCatalog();
    for (final Priceable priceable : prices.allPriceables()) {
      final String price = PriceUtils.priceAsString(catalog, prices.ownPrice(priceable));
      if (price == null) continue;
      if (builder.length() > 0) builder.append('\n');
      final String name = priceable instanceof Furniture ? ((Furniture) priceable).name()
          : priceable instanceof BaseTheme ? ((BaseTheme<?>) priceable).name()
          : ((BasePart<?, ?>) priceable).name();
      builder.append(name).append(" : ").append(price);
    }
    return builder.length() == 0 ? null : builder.toString();
  }

  /** The details of each configuration of the cart, separated by a blank line. */
  public static String priceForDetailPopup(final List<? extends Pair2> quantities) {
    final StringBuilder builder = new StringBuilder();
    for (final Pair2 entry : quantities) {
      final String details = priceForDetailPopup((Configuration) entry.second);
      if (details == null) continue;
      if (builder.length() > 0) builder.append("\n\n");
      builder.append(entry.first).append(" x ").append(((Configuration) entry.second).name())
          .append('\n').append(details);
    }
    return builder.length() == 0 ? null : builder.toString();
  }
}
