/*
 * Holds one catalog's settings, built once from a CatalogTempData filled from the catalog query.
 * The constructor copies plain values, turns the double price coefficient into a BigDecimal, and
 * builds the option, parametric, sorting and search settings from the temp data.
 * OptionConfiguration parses five string and five number settings of the form content or
 * content:operator, where strings may add a rule, into field configurations next to three fixed
 * module fields. It then answers the option manager about data sets, the highest-price choice,
 * repeated-item rules and extra actions. Only the symbols font and the photo change later, through
 * setters; equality and hashing use the id alone.
 */
package com.talrerel.osmose.core.model.objects.server;

import app.util2.PhotoFitStyle;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.catalog.MeasurementSystem;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.core.model.enums.furniture.FurnitureDescTabs;
import com.talrerel.osmose.core.model.enums.prices.PriceDisplayMode;
import com.talrerel.osmose.core.model.enums.prices.TaxMode;
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;
import com.talrerel.osmose.core.model.objects.runtime.TranslationChoice;
import com.talrerel.osmose.core.model.objects.runtime.options.Candidate;
import com.talrerel.osmose.core.model.objects.runtime.options.OptionManager.DataToProcess;
import com.talrerel.osmose.core.model.objects.runtime.options.SameItemsRule;
import com.talrerel.osmose.core.model.objects.runtime.options.OptionParams;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A catalog of the company: its texts, photo styles, sortings, search and parametric settings, the
 * option fields its furnitures use, and the rules of its prices (tax and display modes, VAT,
 * currency, coefficient).
 */
public class Catalog implements Serializable {
  /**
   * The only value that equals and hashCode read, so two catalogs with the same id are equal
   * whatever their other values hold.
   */
  private final long id;
  public final String name;
  public final String shortName;
  public final String description;
  public final int companyId;
  public final Mode3d visualizationMode;
  /**
   * The catalog's own copy, made in the constructor, so a temp data reused for the next catalog
   * cannot change it; the getter hands out this same list.
   */
  private final List<FurnitureDescTabs.ServerTabs> furnitureDescriptionTabs;
  private final PhotoFitStyle catalogThumbnailPhotoStyle;
  private final PhotoFitStyle categoryPhotoStyle;
  private final PhotoFitStyle accessoriesPhotoStyle;
  private final PhotoFitStyle accessoryCategoriesPhotoStyle;
  private final PhotoFitStyle shadesPhotoStyle;
  private final PhotoFitStyle shadeCategoriesPhotoStyle;
  private final String xDimensionName;
  private final String yDimensionName;
  private final String zDimensionName;
  /**
   * Raw value from the temp data, possibly null or empty; safeCurrency() reads it directly, while
   * currency() hands the whole catalog to the application model instead.
   */
  private final String currency;
  /**
   * Null, zero and negative ids all mean no binding; see hasPrimaryBinding().
   */
  private final Long primaryCategoryId;
  private final Long secondaryCategoryId;
  private final boolean displayDatasheet;
  private final boolean displayExtendedCells;
  /**
   * Built with BigDecimal.valueOf, which goes through the double's shortest decimal text: a
   * coefficient of 1.1 becomes exactly 1.1, not the long binary expansion that new BigDecimal(1.1)
   * would give.
   */
  private final BigDecimal defaultPriceCoefficient;
  private final OptionConfiguration optionConfiguration;
  private final ParametricConfiguration parametricConfiguration;
  private final ItemSorting sorting;
  private final SearchConfiguration searchConfiguration;
  private final MeasurementSystem measurementSystem;
  public final TranslationChoice translationChoice;
  public final String cartUrl;
  /** Whether prices are shown with or without taxes. */
  public final TaxMode priceDisplayMode;
  /** Whether the stored prices, ecotaxes and ecomobiliers include the taxes. */
  public final TaxMode priceDataMode;
  /**
   * Whether the stored ecotaxes include taxes; like the other three tax modes it defaults to
   * WITH_TAX in the temp data.
   */
  public final TaxMode ecotaxDataMode;
  public final TaxMode ecomobilierDataMode;
  /**
   * Derived in the constructor from the temp data's nullable isEcotaxIncludedInPrice flag through
   * PriceDisplayMode.fromIncluded; the ecomobilier mode below is built the same way.
   */
  public final PriceDisplayMode ecotaxDisplayMode;
  public final PriceDisplayMode ecomobilierDisplayMode;
  /**
   * Taken as is from the temp data, where it has no default, so it is null when the query sets
   * none.
   */
  public final BigDecimal vat;
  /**
   * Unlike every other field, the font and the photo are not final: they start null and are filled
   * later through their setters.
   */
  private Document symbolsFont;
  private Photo photo;

  /**
   * Reads the temp data once; the tab list and the search values are copied here, so a temp data
   * reused for the next catalog does not change them.
   */
  public Catalog(final CatalogTempData data) {
    id = data.id;
    name = data.name;
    shortName = data.shortName;
    description = data.description;
    companyId = data.companyId;
    visualizationMode = data.visualizationMode;
    furnitureDescriptionTabs = new ArrayList<>(data.furnitureDescriptionTabs);
    catalogThumbnailPhotoStyle = data.catalogThumbnailPhotoStyle;
    categoryPhotoStyle = data.categoryPhotoStyle;
    accessoriesPhotoStyle = data.accessoriesPhotoStyle;
    accessoryCategoriesPhotoStyle = data.accessoryCategoriesPhotoStyle;
    shadesPhotoStyle = data.shadesPhotoStyle;
    shadeCategoriesPhotoStyle = data.shadeCategoriesPhotoStyle;
    xDimensionName = data.xDimensionName;
    yDimensionName = data.yDimensionName;
    zDimensionName = data.zDimensionName;
    currency = data.currency;
    primaryCategoryId = data.primaryCategoryId;
    secondaryCategoryId = data.secondaryCategoryId;
    displayDatasheet = data.displayDatasheet;
    displayExtendedCells = data.displayExtendedCells;
    defaultPriceCoefficient = BigDecimal.valueOf(data.defaultPriceCoefficient);
    // Settings go in slot order: optionString1 becomes string field 1 and optionNumber3 becomes
    // number field 3.
    optionConfiguration = new OptionConfiguration(
        new String[] {data.optionString1, data.optionString2, data.optionString3, data.optionString4, data.optionString5},
        new String[] {data.optionNumber1, data.optionNumber2, data.optionNumber3, data.optionNumber4, data.optionNumber5});
    parametricConfiguration = new ParametricConfiguration(data.parametricTempData, null);
    sorting = new ItemSorting(data.sortingTempData);
    searchConfiguration = new SearchConfiguration(data.searchTempData);
    measurementSystem = data.measurementSystem;
    translationChoice = data.translationChoice;
    cartUrl = data.cartUrl;
    priceDisplayMode = data.priceDisplayMode;
    priceDataMode = data.priceDataMode;
    ecotaxDataMode = data.ecotaxDataMode;
    ecomobilierDataMode = data.ecomobilierDataMode;
    ecotaxDisplayMode = PriceDisplayMode.fromIncluded(data.isEcotaxIncludedInPrice);
    ecomobilierDisplayMode = PriceDisplayMode.fromIncluded(data.isEcomobilierIncludedInPrice);
    vat = data.vat;
  }

  public long getId() {
    return id;
  }

  public String name() {
    return name;
  }

  public String shortName() {
    return shortName;
  }

  /**
   * Returns the catalog's own list, not a copy: a caller that reorders it changes what every later
   * caller sees.
   */
  public List<FurnitureDescTabs.ServerTabs> getFurnitureDescriptionTabs() {
    // The datasheet moves the album tab to the front of this list (DatasheetCallback).
    return furnitureDescriptionTabs;
  }

  public PhotoFitStyle catalogThumbnailPhotoStyle() {
    return catalogThumbnailPhotoStyle;
  }

  public PhotoFitStyle categoryPhotoStyle() {
    return categoryPhotoStyle;
  }

  public PhotoFitStyle accessoriesPhotoStyle() {
    return accessoriesPhotoStyle;
  }

  public PhotoFitStyle accessoryCategoriesPhotoStyle() {
    return accessoryCategoriesPhotoStyle;
  }

  public PhotoFitStyle shadesPhotoStyle() {
    return shadesPhotoStyle;
  }

  public PhotoFitStyle shadeCategoriesPhotoStyle() {
    return shadeCategoriesPhotoStyle;
  }

  public String xDimensionName() {
    return xDimensionName;
  }

  public String yDimensionName() {
    return yDimensionName;
  }

  public String zDimensionName() {
    return zDimensionName;
  }

  /** The catalog's currency, as the server gives it. */
  public String currency() {
    // Asks the application model for this catalog's currency rather than reading the field;
    // safeCurrency() is the method that reads the field itself.
    return Model.instance().correctedCurrency(this);
  }

  /** The catalog's own currency, or the application's default one when it has none. */
  public String safeCurrency() {
    // A null or empty currency gives "EUR"; a blank one such as " " is returned as is, since only
    // isEmpty is checked.
    return currency == null || currency.isEmpty() ? "EUR" : currency;
  }

  /**
   * A null id and any id of zero or below both count as no binding.
   */
  public boolean hasPrimaryBinding() {
    return primaryCategoryId != null && primaryCategoryId > 0;
  }

  /**
   * Call only when hasPrimaryBinding() is true: a null id throws NullPointerException when unboxed
   * to long, and a zero or negative id is returned as is.
   */
  public long primaryBinding() {
    return primaryCategoryId;
  }

  public boolean hasSecondaryBinding() {
    return secondaryCategoryId != null && secondaryCategoryId > 0;
  }

  /**
   * Same precondition as primaryBinding(), checked with hasSecondaryBinding().
   */
  public long secondaryBinding() {
    return secondaryCategoryId;
  }

  public boolean datasheet() {
    return displayDatasheet;
  }

  public boolean extendedCells() {
    return displayExtendedCells;
  }

  /** The coefficient applied to the catalog's prices. */
  public BigDecimal priceCoefficient() {
    // The temp data's default is 1 when the query gives no coefficient.
    return defaultPriceCoefficient;
  }

  public OptionConfiguration optionConfiguration() {
    return optionConfiguration;
  }

  public ParametricConfiguration parametricConfiguration() {
    return parametricConfiguration;
  }

  public ItemSorting sorting() {
    return sorting;
  }

  public SearchConfiguration searchConfiguration() {
    return searchConfiguration;
  }

  /** The catalog's own measurement system. */
  public MeasurementSystem measurementSystem() {
    return measurementSystem;
  }

  /** With the override of the application when asked for and set. */
  public MeasurementSystem measurementSystem(final boolean withOverride) {
    // For example, a METRIC_CM catalog returns the application's override when called with true
    // and one is set, and METRIC_CM when called with false or when no override exists.
    if (withOverride) {
      final MeasurementSystem override = Model.instance().app().measurementSystemOverride();
      if (override != null) return override;
    }
    return measurementSystem;
  }

  public Document symbolsFont() {
    return symbolsFont;
  }

  public void setSymbolsFont(final Document symbolsFont) {
    this.symbolsFont = symbolsFont;
  }

  public Photo photo() {
    return photo;
  }

  public void setPhoto(final Photo photo) {
    this.photo = photo;
  }

  @Override
  public boolean equals(final Object o) {
    // Uses instanceof and the id only, so a subclass instance with the same id is equal too; this
    // matches hashCode, which also hashes the id alone.
    return o instanceof Catalog && ((Catalog) o).id == id;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(id);
  }

  @Override
  public String toString() {
    return "Catalog(" + id + ", " + name + ")";
  }

  /** The values read from the database, in the order of the catalog query. */
  public static class CatalogTempData {
    /**
     * Fields left unset keep these defaults: empty texts, CENTER_CROP photo styles, a coefficient
     * of 1, METRIC_CM and WITH_TAX for all four tax modes; the currency, category ids, option
     * settings, cart URL, VAT and inclusion flags stay null.
     */
    public long id;
    public String name = "";
    public String shortName = "";
    public String description = "";
    public List<FurnitureDescTabs.ServerTabs> furnitureDescriptionTabs = new ArrayList<>();
    public Mode3d visualizationMode = Mode3d.USE_COMPANY_VALUE;
    public int companyId;
    public PhotoFitStyle catalogThumbnailPhotoStyle = PhotoFitStyle.CENTER_CROP;
    public PhotoFitStyle categoryPhotoStyle = PhotoFitStyle.CENTER_CROP;
    public PhotoFitStyle accessoriesPhotoStyle = PhotoFitStyle.CENTER_CROP;
    public PhotoFitStyle accessoryCategoriesPhotoStyle = PhotoFitStyle.CENTER_CROP;
    public PhotoFitStyle shadesPhotoStyle = PhotoFitStyle.CENTER_CROP;
    public PhotoFitStyle shadeCategoriesPhotoStyle = PhotoFitStyle.CENTER_CROP;
    public String xDimensionName;
    public String yDimensionName;
    public String zDimensionName;
    public String currency;
    public Long primaryCategoryId;
    public Long secondaryCategoryId;
    public boolean displayDatasheet;
    public boolean displayExtendedCells;
    public double defaultPriceCoefficient = 1d;
    public String optionString1;
    public String optionString2;
    public String optionString3;
    public String optionString4;
    public String optionString5;
    public String optionNumber1;
    public String optionNumber2;
    public String optionNumber3;
    public String optionNumber4;
    public String optionNumber5;
    /**
     * Final and created with the temp data, so a temp data reused across catalogs reuses these
     * nested objects as well; SearchConfiguration copies its part for that reason.
     */
    public final ParametricConfiguration.ParametricTempData parametricTempData =
        new ParametricConfiguration.ParametricTempData();
    public final ItemSorting.ItemSortingTempData sortingTempData = new ItemSorting.ItemSortingTempData();
    public final SearchConfiguration.SearchTempData searchTempData = new SearchConfiguration.SearchTempData();
    public MeasurementSystem measurementSystem = MeasurementSystem.METRIC_CM;
    public TranslationChoice translationChoice = new TranslationChoice(null, null);
    public String cartUrl;
    public TaxMode priceDisplayMode = TaxMode.WITH_TAX;
    public TaxMode priceDataMode = TaxMode.WITH_TAX;
    public TaxMode ecotaxDataMode = TaxMode.WITH_TAX;
    public TaxMode ecomobilierDataMode = TaxMode.WITH_TAX;
    /**
     * Boxed, so they are null when unset, and passed on as they are to
     * PriceDisplayMode.fromIncluded by the catalog constructor.
     */
    public Boolean isEcotaxIncludedInPrice;
    public Boolean isEcomobilierIncludedInPrice;
    public BigDecimal vat;
  }

  /** Which search fields the catalog offers, and their names. */
  public static final class SearchConfiguration implements Serializable {
    /**
     * True when any of the seven search fields is enabled or generic items exist; for example,
     * only referenceSearchEnabled set gives true, while all flags false with no generic items
     * gives false.
     */
    public final boolean isSearchEnabled;
    public final SearchTempData data;

    SearchConfiguration(final SearchTempData data) {
      // The catalog cache reads every catalog into one reused temp data: each configuration keeps
      // its own copy of the values.
      this.data = data.copy();
      // Computed from the passed data, which at this point holds the same values as the copy just
      // made.
      isSearchEnabled = data.xSearchEnabled || data.ySearchEnabled || data.zSearchEnabled
          || data.nameSearchEnabled || data.referenceSearchEnabled
          || data.collectionSearchEnabled || data.providerSearchEnabled
          || !data.genericItems.isEmpty();
    }

    public static final class SearchTempData implements Serializable {
      public boolean xSearchEnabled;
      public String xSearchName;
      public boolean ySearchEnabled;
      public String ySearchName;
      public boolean zSearchEnabled;
      public String zSearchName;
      public boolean nameSearchEnabled;
      public String nameSearchName;
      public boolean referenceSearchEnabled;
      public String referenceSearchName;
      public boolean collectionSearchEnabled;
      public String collectionSearchName;
      public boolean providerSearchEnabled;
      public String providerSearchName;
      public List<?> genericItems = new ArrayList<>();

      /**
       * Copies every field; the generic item list is a new list, but the items in it are the same
       * objects as in the source.
       */
      SearchTempData copy() {
        final SearchTempData copy = new SearchTempData();
        copy.xSearchEnabled = xSearchEnabled;
        copy.xSearchName = xSearchName;
        copy.ySearchEnabled = ySearchEnabled;
        copy.ySearchName = ySearchName;
        copy.zSearchEnabled = zSearchEnabled;
        copy.zSearchName = zSearchName;
        copy.nameSearchEnabled = nameSearchEnabled;
        copy.nameSearchName = nameSearchName;
        copy.referenceSearchEnabled = referenceSearchEnabled;
        copy.referenceSearchName = referenceSearchName;
        copy.collectionSearchEnabled = collectionSearchEnabled;
        copy.collectionSearchName = collectionSearchName;
        copy.providerSearchEnabled = providerSearchEnabled;
        copy.providerSearchName = providerSearchName;
        copy.genericItems = new ArrayList<>(genericItems);
        return copy;
      }
    }
  }

  /**
   * What the option fields of the catalog's furnitures hold. Each of the five string and number
   * settings reads "content" or "content:operator" (server values, e.g.
   * "shade_references:contains_exactly"); a string setting may add ":different_items" or
   * ":same_items" for the rule on repeated items. The three module fields of
   * {@link OptionParams} are always the module's shade categories (with their exclusion list) and
   * accessory references.
   */
  public static final class OptionConfiguration implements Serializable {
    /**
     * Keyed by field index: 1 to 5 for the catalog's settings, plus the keys of the three module
     * fields taken from OptionParams.
     */
    private final Map<Integer, StringFieldConfiguration> strings = new HashMap<>();
    /**
     * Keyed 1 to 5 by setting slot; a blank slot has no entry, so numberConfiguration returns null
     * for it.
     */
    private final Map<Integer, NumberFieldConfiguration> numbers = new HashMap<>();
    /**
     * Filled in slot order; a string setting that names an extra action adds to this list instead
     * of defining a string field.
     */
    private final List<ExtraAction> extraActions = new ArrayList<>();
    /**
     * The rule from the last string setting that has a third part, or NONE when no setting has
     * one.
     */
    private final SameItemsRule sameItemsRule;

    public OptionConfiguration(final String[] stringSettings, final String[] numberSettings) {
      // The module fields go in first, so a catalog setting whose key equals one of their
      // OptionParams keys replaces that default.
      strings.put(OptionParams.MODULE_SHADE_CATEGORIES, new StringFieldConfiguration(
          StringFieldContent.MODULE_SHADE_CATEGORIES_WITH_EXCLUSION, Operator.CONTAINS));
      strings.put(OptionParams.MODULE_SHADE_EXCLUSION, new StringFieldConfiguration(
          StringFieldContent.IGNORED, Operator.CONTAINS));
      strings.put(OptionParams.MODULE_ACCESSORY_REFERENCES, new StringFieldConfiguration(
          StringFieldContent.MODULE_ACCESSORY_REFERENCES, Operator.CONTAINS));
      SameItemsRule rule = SameItemsRule.NONE;
      // Slot i fills key i + 1: stringSettings[0] = "shade_references:contains_exactly" becomes
      // field 1 with SHADE_REFERENCES and CONTAINS_EXACTLY, and no third part leaves the rule
      // unchanged.
      for (int i = 0; i < stringSettings.length; i++) {
        final String setting = stringSettings[i];
        // Null and blank slots are skipped and leave their key unset, so any module default at
        // that key stays.
        if (setting == null || setting.trim().isEmpty()) continue;
        // The content and operator parts are trimmed again by their fromValue methods, so spaces
        // around a colon are accepted; an unknown name makes valueOf throw
        // IllegalArgumentException, which ends the constructor.
        final String[] parts = setting.trim().split(":");
        // An extra action is recorded and the slot defines no string field; any operator or rule
        // after it is ignored.
        if (ExtraAction.isExtraAction(parts[0])) {
          extraActions.add(ExtraAction.fromValue(parts[0]));
          continue;
        }
        strings.put(i + 1, new StringFieldConfiguration(StringFieldContent.fromValue(parts[0]),
            parts.length > 1 ? Operator.fromValue(parts[1]) : Operator.CONTAINS));
        // Each later setting with a third part overwrites the rule, so the last one wins.
        if (parts.length > 2) rule = SameItemsRule.safeFromValue(parts[2]);
      }
      sameItemsRule = rule;
      // Number settings use the same slot keys but default to EQUALS, take no extra actions and
      // ignore any part after the operator; numberSettings[2] = "mirror_x:less_or_equals" gives
      // field 3 with MIRROR_X and LESS_OR_EQUALS.
      for (int i = 0; i < numberSettings.length; i++) {
        final String setting = numberSettings[i];
        if (setting == null || setting.trim().isEmpty()) continue;
        final String[] parts = setting.trim().split(":");
        numbers.put(i + 1, new NumberFieldConfiguration(NumberFieldContent.fromValue(parts[0]),
            parts.length > 1 ? Operator.fromValue(parts[1]) : Operator.EQUALS));
      }
    }

    /** The configured string fields 1 to 5. */
    public List<StringFieldConfiguration> stringConfigurations() {
      // Reads keys 1 to 5 in order and skips missing ones, so module fields appear only when their
      // key falls in that range, and the list can hold fewer than five entries.
      final List<StringFieldConfiguration> result = new ArrayList<>();
      for (int i = 1; i <= 5; i++) {
        final StringFieldConfiguration configuration = strings.get(i);
        if (configuration != null) result.add(configuration);
      }
      return result;
    }

    /**
     * Null when the index has no field, as for a blank slot or one used by an extra action.
     */
    public StringFieldConfiguration stringConfiguration(final int index) {
      return strings.get(index);
    }

    public NumberFieldConfiguration numberConfiguration(final int index) {
      return numbers.get(index);
    }

    /** The data sets that the configured string fields read. */
    public Set<DataToProcess> dataToProcessForOptionManager() {
      // Walks every string field, module ones included; contents with no data set (the two
      // references, the zones, IGNORED) add nothing, and the EnumSet keeps each data set once.
      // With only the module defaults the result is MODULE_SHADES_THEME_ITEMS and
      // MODULE_ACCESSORIES_THEME_ITEMS.
      final Set<DataToProcess> result = EnumSet.noneOf(DataToProcess.class);
      for (final StringFieldConfiguration configuration : strings.values()) {
        if (configuration.stringContent.dataToProcess != null) {
          result.add(configuration.stringContent.dataToProcess);
        }
      }
      return result;
    }

    /** Whether a candidate with the highest price wins over the order of priorities. */
    public boolean shouldChooseHighestPrice() {
      // True as soon as one string field, module ones included, uses CONTAINS_WITH_HIGHEST_PRICE
      // or CONTAINS_EXACTLY_WITH_HIGHEST_PRICE; number field operators are not looked at.
      for (final StringFieldConfiguration configuration : strings.values()) {
        if (configuration.operator.withHighestPrice) return true;
      }
      return false;
    }

    /**
     * The rule on repeated items for the candidate: exact operators count each item, so the
     * configured rule applies only to candidates that list shade references.
     */
    public SameItemsRule sameItemsRule(final Candidate candidate) {
      // A candidate whose params have no shade reference list gets NONE whatever rule the catalog
      // configured.
      return candidate.params.shadeReferences == null ? SameItemsRule.NONE : sameItemsRule;
    }

    public List<ExtraAction> allExtraActions() {
      // Read-only view over the list; the same action configured in two slots appears twice.
      return Collections.unmodifiableList(extraActions);
    }

    /** How a candidate's value is compared with the configuration's value. */
    public enum Operator {
      /**
       * The first flag marks the three order comparisons, and the second marks the two operators
       * that make shouldChooseHighestPrice() true.
       */
      CONTAINS(false, false),
      CONTAINS_EXACTLY(false, false),
      CONTAINS_WITH_HIGHEST_PRICE(false, true),
      CONTAINS_EXACTLY_WITH_HIGHEST_PRICE(false, true),
      EQUALS(true, false),
      LESS_OR_EQUALS(true, false),
      MORE_OR_EQUALS(true, false),
      STARTS_WITH(false, false);

      private final boolean classic;
      public final boolean withHighestPrice;

      Operator(final boolean classic, final boolean withHighestPrice) {
        this.classic = classic;
        this.withHighestPrice = withHighestPrice;
      }

      /** Whether the operator compares values by order (equal, less, more). */
      public boolean isClassic() {
        return classic;
      }

      public static Operator fromValue(final String value) {
        // Trims and upper-cases with the English locale, so "contains_exactly" maps to
        // CONTAINS_EXACTLY whatever the default locale; an unknown name throws
        // IllegalArgumentException from valueOf, and a null value throws on trim.
        return valueOf(value.trim().toUpperCase(Locale.ENGLISH));
      }
    }

    /** Actions run on the selected option after the selection. */
    public enum ExtraAction {
      /**
       * The single constant; string settings naming it are taken out of the field parsing.
       */
      CHATEAUDAX_PRICE_MODIFIER;

      /**
       * Matches the trimmed value against constant names ignoring case, the same normalisation
       * that fromValue applies, so any value accepted here can be read by fromValue.
       */
      static boolean isExtraAction(final String value) {
        for (final ExtraAction action : values()) {
          if (action.name().equalsIgnoreCase(value.trim())) return true;
        }
        return false;
      }

      public static ExtraAction fromValue(final String value) {
        return valueOf(value.trim().toUpperCase(Locale.ENGLISH));
      }
    }

    /** What a string option field holds, and the data it is computed from. */
    public enum StringFieldContent {
      /**
       * Each constant names the data set the option manager reads for it; the ALL, MODULE, PARENT,
       * unprefixed and STRUCTURE groups each come as categories, families or references, plain or
       * with an exclusion or inclusion list, and STRUCTURE has shades only.
       */
      ALL_ACCESSORY_CATEGORIES(DataToProcess.ALL_ACCESSORIES_THEME_ITEMS),
      ALL_ACCESSORY_CATEGORIES_WITH_EXCLUSION(DataToProcess.ALL_ACCESSORIES_THEME_ITEMS),
      ALL_ACCESSORY_CATEGORIES_WITH_INCLUSION(DataToProcess.ALL_ACCESSORIES_THEME_ITEMS),
      ALL_ACCESSORY_FAMILIES(DataToProcess.ALL_ACCESSORIES_THEME_ITEMS),
      ALL_ACCESSORY_FAMILIES_WITH_EXCLUSION(DataToProcess.ALL_ACCESSORIES_THEME_ITEMS),
      ALL_ACCESSORY_FAMILIES_WITH_INCLUSION(DataToProcess.ALL_ACCESSORIES_THEME_ITEMS),
      ALL_ACCESSORY_REFERENCES(DataToProcess.ALL_ACCESSORIES_THEME_ITEMS),
      ALL_ACCESSORY_REFERENCES_WITH_EXCLUSION(DataToProcess.ALL_ACCESSORIES_THEME_ITEMS),
      ALL_ACCESSORY_REFERENCES_WITH_INCLUSION(DataToProcess.ALL_ACCESSORIES_THEME_ITEMS),
      ALL_SHADE_CATEGORIES(DataToProcess.ALL_SHADES_THEME_ITEMS, true),
      ALL_SHADE_CATEGORIES_WITH_EXCLUSION(DataToProcess.ALL_SHADES_THEME_ITEMS, true),
      ALL_SHADE_CATEGORIES_WITH_INCLUSION(DataToProcess.ALL_SHADES_THEME_ITEMS, true),
      ALL_SHADE_FAMILIES(DataToProcess.ALL_SHADES_THEME_ITEMS, true),
      ALL_SHADE_FAMILIES_WITH_EXCLUSION(DataToProcess.ALL_SHADES_THEME_ITEMS, true),
      ALL_SHADE_FAMILIES_WITH_INCLUSION(DataToProcess.ALL_SHADES_THEME_ITEMS, true),
      ALL_SHADE_REFERENCES(DataToProcess.ALL_SHADES_THEME_ITEMS, true),
      ALL_SHADE_REFERENCES_WITH_EXCLUSION(DataToProcess.ALL_SHADES_THEME_ITEMS, true),
      ALL_SHADE_REFERENCES_WITH_INCLUSION(DataToProcess.ALL_SHADES_THEME_ITEMS, true),
      /**
       * These two read only the theme items without candidates, and only as categories.
       */
      EVERYTHING_WITHOUT_CANDIDATES_ACCESSORY_CATEGORIES(DataToProcess.NO_CANDIDATES_ACCESSORIES_THEME_ITEMS),
      EVERYTHING_WITHOUT_CANDIDATES_SHADE_CATEGORIES(DataToProcess.NO_CANDIDATES_SHADES_THEME_ITEMS, true),
      /**
       * A single value rather than a list, with no data set to process; TARGET_REFERENCE below is
       * built the same way.
       */
      FURNITURE_REFERENCE(null, false, false, false),
      MODULE_ACCESSORY_CATEGORIES(DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS),
      MODULE_ACCESSORY_CATEGORIES_WITH_EXCLUSION(DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS),
      MODULE_ACCESSORY_CATEGORIES_WITH_INCLUSION(DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS),
      MODULE_ACCESSORY_FAMILIES(DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS),
      MODULE_ACCESSORY_FAMILIES_WITH_EXCLUSION(DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS),
      MODULE_ACCESSORY_FAMILIES_WITH_INCLUSION(DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS),
      MODULE_ACCESSORY_REFERENCES(DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS),
      MODULE_ACCESSORY_REFERENCES_WITH_EXCLUSION(DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS),
      MODULE_ACCESSORY_REFERENCES_WITH_INCLUSION(DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS),
      MODULE_SHADE_CATEGORIES(DataToProcess.MODULE_SHADES_THEME_ITEMS, true),
      MODULE_SHADE_CATEGORIES_WITH_EXCLUSION(DataToProcess.MODULE_SHADES_THEME_ITEMS, true),
      MODULE_SHADE_CATEGORIES_WITH_INCLUSION(DataToProcess.MODULE_SHADES_THEME_ITEMS, true),
      MODULE_SHADE_FAMILIES(DataToProcess.MODULE_SHADES_THEME_ITEMS, true),
      MODULE_SHADE_FAMILIES_WITH_EXCLUSION(DataToProcess.MODULE_SHADES_THEME_ITEMS, true),
      MODULE_SHADE_FAMILIES_WITH_INCLUSION(DataToProcess.MODULE_SHADES_THEME_ITEMS, true),
      MODULE_SHADE_REFERENCES(DataToProcess.MODULE_SHADES_THEME_ITEMS, true),
      MODULE_SHADE_REFERENCES_WITH_EXCLUSION(DataToProcess.MODULE_SHADES_THEME_ITEMS, true),
      MODULE_SHADE_REFERENCES_WITH_INCLUSION(DataToProcess.MODULE_SHADES_THEME_ITEMS, true),
      PARENT_ACCESSORY_CATEGORIES(DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS),
      PARENT_ACCESSORY_CATEGORIES_WITH_EXCLUSION(DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS),
      PARENT_ACCESSORY_CATEGORIES_WITH_INCLUSION(DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS),
      PARENT_ACCESSORY_FAMILIES(DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS),
      PARENT_ACCESSORY_FAMILIES_WITH_EXCLUSION(DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS),
      PARENT_ACCESSORY_FAMILIES_WITH_INCLUSION(DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS),
      PARENT_ACCESSORY_REFERENCES(DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS),
      PARENT_ACCESSORY_REFERENCES_WITH_EXCLUSION(DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS),
      PARENT_ACCESSORY_REFERENCES_WITH_INCLUSION(DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS),
      PARENT_SHADE_CATEGORIES(DataToProcess.PARENT_SHADES_THEME_ITEMS, true),
      PARENT_SHADE_CATEGORIES_WITH_EXCLUSION(DataToProcess.PARENT_SHADES_THEME_ITEMS, true),
      PARENT_SHADE_CATEGORIES_WITH_INCLUSION(DataToProcess.PARENT_SHADES_THEME_ITEMS, true),
      PARENT_SHADE_FAMILIES(DataToProcess.PARENT_SHADES_THEME_ITEMS, true),
      PARENT_SHADE_FAMILIES_WITH_EXCLUSION(DataToProcess.PARENT_SHADES_THEME_ITEMS, true),
      PARENT_SHADE_FAMILIES_WITH_INCLUSION(DataToProcess.PARENT_SHADES_THEME_ITEMS, true),
      PARENT_SHADE_REFERENCES(DataToProcess.PARENT_SHADES_THEME_ITEMS, true),
      PARENT_SHADE_REFERENCES_WITH_EXCLUSION(DataToProcess.PARENT_SHADES_THEME_ITEMS, true),
      PARENT_SHADE_REFERENCES_WITH_INCLUSION(DataToProcess.PARENT_SHADES_THEME_ITEMS, true),
      ACCESSORY_CATEGORIES(DataToProcess.MY_ACCESSORIES_THEME_ITEMS),
      ACCESSORY_CATEGORIES_WITH_EXCLUSION(DataToProcess.MY_ACCESSORIES_THEME_ITEMS),
      ACCESSORY_CATEGORIES_WITH_INCLUSION(DataToProcess.MY_ACCESSORIES_THEME_ITEMS),
      ACCESSORY_FAMILIES(DataToProcess.MY_ACCESSORIES_THEME_ITEMS),
      ACCESSORY_FAMILIES_WITH_EXCLUSION(DataToProcess.MY_ACCESSORIES_THEME_ITEMS),
      ACCESSORY_FAMILIES_WITH_INCLUSION(DataToProcess.MY_ACCESSORIES_THEME_ITEMS),
      ACCESSORY_REFERENCES(DataToProcess.MY_ACCESSORIES_THEME_ITEMS),
      ACCESSORY_REFERENCES_WITH_EXCLUSION(DataToProcess.MY_ACCESSORIES_THEME_ITEMS),
      ACCESSORY_REFERENCES_WITH_INCLUSION(DataToProcess.MY_ACCESSORIES_THEME_ITEMS),
      SHADE_CATEGORIES(DataToProcess.MY_SHADES_THEME_ITEMS, true),
      SHADE_CATEGORIES_WITH_EXCLUSION(DataToProcess.MY_SHADES_THEME_ITEMS, true),
      SHADE_CATEGORIES_WITH_INCLUSION(DataToProcess.MY_SHADES_THEME_ITEMS, true),
      SHADE_FAMILIES(DataToProcess.MY_SHADES_THEME_ITEMS, true),
      SHADE_FAMILIES_WITH_EXCLUSION(DataToProcess.MY_SHADES_THEME_ITEMS, true),
      SHADE_FAMILIES_WITH_INCLUSION(DataToProcess.MY_SHADES_THEME_ITEMS, true),
      SHADE_REFERENCES(DataToProcess.MY_SHADES_THEME_ITEMS, true),
      SHADE_REFERENCES_WITH_EXCLUSION(DataToProcess.MY_SHADES_THEME_ITEMS, true),
      SHADE_REFERENCES_WITH_INCLUSION(DataToProcess.MY_SHADES_THEME_ITEMS, true),
      STRUCTURE_SHADE_CATEGORIES(DataToProcess.STRUCTURE_SHADES_THEME_ITEMS, true),
      STRUCTURE_SHADE_CATEGORIES_WITH_EXCLUSION(DataToProcess.STRUCTURE_SHADES_THEME_ITEMS, true),
      STRUCTURE_SHADE_CATEGORIES_WITH_INCLUSION(DataToProcess.STRUCTURE_SHADES_THEME_ITEMS, true),
      STRUCTURE_SHADE_FAMILIES(DataToProcess.STRUCTURE_SHADES_THEME_ITEMS, true),
      STRUCTURE_SHADE_FAMILIES_WITH_EXCLUSION(DataToProcess.STRUCTURE_SHADES_THEME_ITEMS, true),
      STRUCTURE_SHADE_FAMILIES_WITH_INCLUSION(DataToProcess.STRUCTURE_SHADES_THEME_ITEMS, true),
      STRUCTURE_SHADE_REFERENCES(DataToProcess.STRUCTURE_SHADES_THEME_ITEMS, true),
      STRUCTURE_SHADE_REFERENCES_WITH_EXCLUSION(DataToProcess.STRUCTURE_SHADES_THEME_ITEMS, true),
      STRUCTURE_SHADE_REFERENCES_WITH_INCLUSION(DataToProcess.STRUCTURE_SHADES_THEME_ITEMS, true),
      TARGET_REFERENCE(null, false, false, false),
      /**
       * Zone lists carry no data set, so they add nothing to dataToProcessForOptionManager().
       */
      ZONE_EXCLUSION(null, false, true, false),
      ZONE_INCLUSION(null, false, true, false),
      /** The list that the field before it filters with: never compared itself. */
      IGNORED(null, false, true, true);

      public final DataToProcess dataToProcess;
      public final boolean impactedByShades;
      public final boolean isList;
      public final boolean isIgnored;

      /**
       * Shorthand for a compared list field that shades do not affect; the accessory contents use
       * it.
       */
      StringFieldContent(final DataToProcess dataToProcess) {
        this(dataToProcess, false, true, false);
      }

      /**
       * Shorthand for a compared list field with the shade flag given; every shade content passes
       * true.
       */
      StringFieldContent(final DataToProcess dataToProcess, final boolean impactedByShades) {
        this(dataToProcess, impactedByShades, true, false);
      }

      StringFieldContent(final DataToProcess dataToProcess, final boolean impactedByShades,
          final boolean isList, final boolean isIgnored) {
        this.dataToProcess = dataToProcess;
        this.impactedByShades = impactedByShades;
        this.isList = isList;
        this.isIgnored = isIgnored;
      }

      /**
       * Same normalisation as Operator.fromValue; an unknown content throws
       * IllegalArgumentException and so stops the OptionConfiguration constructor.
       */
      public static StringFieldContent fromValue(final String value) {
        return valueOf(value.trim().toUpperCase(Locale.ENGLISH));
      }
    }

    /** What a number option field holds. */
    public enum NumberFieldContent {
      /**
       * The three mirror fields and NEGATIVE_DIM_FACTOR are flagged as yes-or-no values, while the
       * opening and window fields are not.
       */
      MIRROR_X(true, false),
      MIRROR_Y(true, false),
      MIRROR_Z(true, false),
      NEGATIVE_DIM_FACTOR(true, false),
      OPENING(false, false),
      OPENING_WIDTH(false, false),
      WINDOWS(false, false),
      /** A field the catalog keeps for its own use: never compared. */
      IGNORED(false, true);

      public final boolean isBooleanValue;
      public final boolean isIgnored;

      NumberFieldContent(final boolean isBooleanValue, final boolean isIgnored) {
        this.isBooleanValue = isBooleanValue;
        this.isIgnored = isIgnored;
      }

      public static NumberFieldContent fromValue(final String value) {
        return valueOf(value.trim().toUpperCase(Locale.ENGLISH));
      }
    }

    /**
     * One string field's content and operator, both fixed at construction.
     */
    public static final class StringFieldConfiguration implements Serializable {
      public final StringFieldContent stringContent;
      public final Operator operator;

      public StringFieldConfiguration(final StringFieldContent stringContent, final Operator operator) {
        this.stringContent = stringContent;
        this.operator = operator;
      }
    }

    /**
     * One number field's content and operator; the operator defaults to EQUALS when the setting
     * names none.
     */
    public static final class NumberFieldConfiguration implements Serializable {
      public final NumberFieldContent numberContent;
      public final Operator operator;

      public NumberFieldConfiguration(final NumberFieldContent numberContent, final Operator operator) {
        this.numberContent = numberContent;
        this.operator = operator;
      }
    }
  }
}
