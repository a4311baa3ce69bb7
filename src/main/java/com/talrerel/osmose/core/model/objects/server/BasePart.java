/*
 * Abstract base for catalog parts: it is built once from a PartTempData snapshot of catalog fields
 * and later attached to a runtime Configuration through linkTo. Most price, catalog, theme and
 * furniture accessors delegate to the linked configuration and return zero or null while unlinked.
 * The raw* accessors and the name and reference resolution instead pass the stored values through
 * the selected option of the OptionManager. fillTempData mirrors the constructor so subclasses can
 * rebuild a part, and copyExtraInfoIn then carries over runtime state. Equality, hashing and
 * ordering combine id, relationship and the subclass's compareRuntimeInfo.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.enums.accessories.AccessoryMirrorAxis;
import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType;
import com.talrerel.osmose.core.model.enums.prices.PriceDisplayMode;
import com.talrerel.osmose.core.model.enums.prices.PromoPriceEnabling;
import com.talrerel.osmose.core.model.enums.prices.TaxMode;
import com.talrerel.osmose.core.model.enums.prices.UserPriceChoice;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.Optionable;
import com.talrerel.osmose.core.model.interfaces.Priceable;
import com.talrerel.osmose.core.model.interfaces.ReferencePatternable;
import com.talrerel.osmose.core.model.interfaces.Taggable;
import com.talrerel.osmose.core.model.interfaces.parts.FurniturePart;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;
import com.talrerel.osmose.core.model.objects.runtime.ParametricInformation;
import com.talrerel.osmose.core.model.objects.runtime.ThemeInstance;
import com.talrerel.osmose.core.model.objects.runtime.options.OptionManager;
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices;
import com.talrerel.osmose.core.model.objects.runtime.reference.pattern.ReferencePatternChecker;
import com.talrerel.osmose.core.model.objects.runtime.reference.pattern.ReferencePatternManager;
import com.talrerel.osmose.core.model.objects.server.parts.categories.PartCategory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.callbacks.Transform1;
import app.util2.CommonUtils;
import app.util2.Pair2;
import app.util2.TextUtils2;
import pricing.PriceOrMirrorFunction;

public abstract class BasePart<
        PART extends BasePart<PART, CATEGORY>,
        CATEGORY extends PartCategory<CATEGORY>>
    implements Serializable, FurniturePart, Optionable,
        Priceable, ReferencePatternable, ItemSorting.Sortable, Taggable<ServerTag> {

  /**
   * Shared by sortByLevel; it delegates to compareByLevel, so ordering depends only on the
   * relationship's location level.
   */
  private static Comparator<BasePart<?, ?>> levelComparator = (lhs, rhs) -> compareByLevel(lhs, rhs);

  protected final Long typeId;
  public final boolean isBusinessItem;
  public boolean hidePricesInLists;
  /**
   * Returned as-is by models(), so callers see and change this very list; copyExtraInfoIn replaces
   * the target's contents rather than sharing the list.
   */
  private final List<Document> models = new ArrayList();
  /**
   * Holds only the directly assigned categories; ancestors are walked on demand by
   * partCategoriesPaths and partCategoriesWithAllParents.
   */
  private final Set<CATEGORY> partCategories = new HashSet();
  private final long id;
  private final String name;
  private final String externalName;
  private final String mirroredName;
  private final String description;
  private final String categoriesAsString;
  /**
   * Parsed once from categoriesAsString by categoriesAsList, so it is always sorted and empty,
   * never null, when the raw string is null.
   */
  private final List<String> categories;
  private final PartInstance relationship;
  private final BigDecimal price;
  private final BigDecimal ecotax;
  private final BigDecimal vat;
  private final String ecomobilierCode;
  private final BigDecimal ecomobilier;
  private final BigDecimal costPrice;
  private final Catalog catalog;
  private final String reference;
  private final String mirroredReference;
  private final String internalReference;
  private final String referencePattern;
  /**
   * Non-null exactly when referencePattern is non-null; hasReferencePattern and the private
   * reference resolver branch on it.
   */
  private final ReferencePatternManager referencePatternManager;
  private final String family;
  private final String subFamily;
  private final int position;
  private final boolean isVisibleInRecap;
  private final Collection<ServerTag> tags = new HashSet();
  public final String rawConfigChoice;
  /**
   * Parsed from rawConfigChoice in the constructor; matches uses it to treat parts sharing any
   * choice as equivalent.
   */
  public final Set<String> configChoices;
  /**
   * Bound to this part; its selected option can override name, reference, prices, taxes and the
   * ecomobilier code.
   */
  private final OptionManager option = new OptionManager(this);
  private Photo photo;
  /**
   * Stays null until the first addOptionItemId call, and optionItemIds() returns it unchanged, so
   * callers must handle null.
   */
  private Set<Long> optionItemIds;
  protected Pair2 fileableInfo;
  private boolean areDocumentsFilled;
  /**
   * Cache of the flipped photo built by photo(); setPhoto clears it so it never outlives the photo
   * it came from.
   */
  private Photo photoWithMirroredUrl;
  /**
   * Set only by linkTo; null means the part is not attached to a configuration, which most
   * delegating accessors check first.
   */
  private Configuration linkedConfig;
  /**
   * Lazily filled by sortingOrderInternal and reset by linkTo, because the order comes from the
   * linked configuration's catalog.
   */
  private SortingOrder cachedSorting;

  public BasePart(PartTempData tempData) {
    id = tempData.id;
    name = tempData.name;
    externalName = tempData.externalName;
    mirroredName = tempData.mirroredName;
    position = tempData.position;
    description = tempData.description;
    categoriesAsString = tempData.categoriesAsString;
    // Derived fields (categories, pattern manager, config choices) are computed once here and are
    // not updated afterwards.
    categories = categoriesAsList(categoriesAsString);
    price = tempData.price;
    ecotax = tempData.ecotax;
    vat = tempData.vat;
    ecomobilierCode = tempData.ecomobilierCode;
    ecomobilier = tempData.ecomobilier;
    costPrice = tempData.costPrice;
    catalog = tempData.catalog;
    reference = tempData.reference;
    mirroredReference = tempData.mirroredReference;
    internalReference = tempData.internalReference;
    referencePattern = tempData.referencePattern;
    if (referencePattern == null) {
      referencePatternManager = null;
    } else {
      // The manager receives this part while construction is still in progress.
      referencePatternManager = new ReferencePatternManager(this, referencePattern);
    }
    rawConfigChoice = tempData.configChoice;
    configChoices = TextUtils2.splitToSet(rawConfigChoice);
    family = tempData.family;
    subFamily = tempData.subFamily;
    relationship = tempData.relationship;
    // Runs before typeId, isBusinessItem and isVisibleInRecap are assigned below, and before any
    // subclass constructor body, so getFileableInfoInternal sees those fields at their defaults
    // here; getFileableInfo recomputes only when the value is null.
    fileableInfo = getFileableInfoInternal();
    typeId = tempData.typeId;
    isBusinessItem = tempData.isBusinessItem;
    isVisibleInRecap = tempData.isVisibleInRecap;
  }

  public static int compareByLevel(final BasePart lhs, final BasePart rhs) {
    return compareLevels(lhs, rhs);
  }

  /**
   * Requires both parts to have a relationship with a location; compareNullable tolerates null
   * levels themselves.
   */
  private static int compareLevels(BasePart lhs, BasePart rhs) {
    return CommonUtils
        .compareNullable(lhs.relationship().location().level, rhs.relationship().location().level);
  }

  /**
   * Sorts the given list in place.
   */
  public static void sortByLevel(List<? extends BasePart<?, ?>> list) {
    Collections.sort(list, levelComparator);
  }

  /**
   * Splits on ';' first and then runs each segment through TextUtils2.splitToSet, merging all
   * results into one list. Because each segment becomes a set separately, a value repeated in two
   * segments appears twice. The list is sorted at the end, and null input gives an empty list.
   */
  public static List<String> categoriesAsList(String value) {
    List<String> result = new ArrayList();
    if (value != null) {
      String[] categories = value.split(";");
      for (String categoryChoiceList : categories) {
        result.addAll(TextUtils2.splitToSet(categoryChoiceList));
      }
    }

    Collections.sort(result);
    return result;
  }

  public final void fillTempData(PartTempData temp) {
    fillTempData(temp, relationship);
  }

  /**
   * Copies only the constructor inputs; runtime state such as the photo, documents, option item
   * ids, categories, tags and linked configuration is left out, which is what copyExtraInfoIn
   * restores. Passing a different relationship lets a copy be placed elsewhere.
   */
  public final void fillTempData(PartTempData temp, PartInstance newRelationship) {
    temp.id = id;
    temp.typeId = typeId;
    temp.name = name;
    temp.externalName = externalName;
    temp.mirroredName = mirroredName;
    temp.description = description;
    temp.categoriesAsString = categoriesAsString;
    temp.price = price;
    temp.ecotax = ecotax;
    temp.vat = vat;
    temp.ecomobilierCode = ecomobilierCode;
    temp.ecomobilier = ecomobilier;
    temp.costPrice = costPrice;
    temp.catalog = catalog;
    temp.reference = reference;
    temp.mirroredReference = mirroredReference;
    temp.internalReference = internalReference;
    temp.referencePattern = referencePattern;
    temp.configChoice = rawConfigChoice;
    temp.family = family;
    temp.subFamily = subFamily;
    temp.relationship = newRelationship;
    temp.isBusinessItem = isBusinessItem;
    temp.isVisibleInRecap = isVisibleInRecap;
    temp.position = position;
  }

  /**
   * Adds the category, then recurses through parent links, so a list ends up ordered leaf first
   * and root last; a set simply collapses shared ancestors.
   */
  private void addPartCategoryParent(Collection<CATEGORY> out, CATEGORY category) {
    out.add(category);
    PartCategory parent = category.parent;
    if (parent != null) {
      addPartCategoryParent(out, (CATEGORY) parent);
    }
  }

  /**
   * If the subclass returns null from sortingOrder, nothing is cached and the lookup runs again on
   * every call; unlinked parts always get NAME_ASC.
   */
  private SortingOrder sortingOrderInternal() {
    if (cachedSorting == null && linkedConfig != null) {
      cachedSorting = sortingOrder(linkedConfig.requireCatalog().sorting());
    }
    return cachedSorting == null ? SortingOrder.NAME_ASC : cachedSorting;
  }

  @Override
  public void addOptionItemId(long id) {
    if (optionItemIds == null) {
      optionItemIds = new HashSet();
    }
    optionItemIds.add(id);
  }

  /**
   * Reads the catalog from the linked configuration, not the catalog field, so it is null while
   * unlinked; catalogId below uses the stored field instead.
   */
  @Override
  public Catalog catalog() {
    return (linkedConfig == null) ? null : linkedConfig.catalog();
  }

  @Override
  public long catalogId() {
    return catalog.getId();
  }

  /**
   * Option item ids go into a fresh set, so later additions on either part stay separate.
   * Categories and tags are added to the target's existing ones rather than replacing them.
   */
  public void copyExtraInfoIn(BasePart<PART, CATEGORY> targetPart) {
    targetPart.areDocumentsFilled = areDocumentsFilled;
    targetPart.models.clear();
    targetPart.models.addAll(models);
    targetPart.photo = photo;
    targetPart.photoWithMirroredUrl = photoWithMirroredUrl;
    if (optionItemIds == null) {
      targetPart.optionItemIds = null;
    } else {
      targetPart.optionItemIds = new HashSet(optionItemIds);
    }

    option.copyIn(targetPart.option);
    targetPart.hidePricesInLists = hidePricesInLists;
    targetPart.partCategories.addAll(partCategories);
    targetPart.tags.addAll(tags);
  }

  public abstract PART copy();

  public abstract PART copyWithoutRuntimeInfo(PartInstance newRelationship);

  @Override
  public BigDecimal costPrice() {
    return (linkedConfig == null) ? BigDecimal.ZERO
        : linkedConfig.prices().parts().costPrice(this);
  }

  /**
   * Runs the pricing flow with promo prices disabled, so the value comes from the non-promotional
   * price path.
   */
  @Override
  public BigDecimal crossedOutPrice() {
    return (BigDecimal) withPriceDisplayMode(null, null, null, null,
        PromoPriceEnabling.DISABLED,
        new PriceOrMirrorFunction(5));
  }

  @Override
  public BigDecimal ecomobilier() {
    return (linkedConfig == null) ? BigDecimal.ZERO
        : linkedConfig.prices().parts().ecomobilier(this);
  }

  @Override
  public String ecomobilierCode() {
    return option.selected().ecomobilierCode(ecomobilierCode);
  }

  @Override
  public BigDecimal ecotax() {
    return (linkedConfig == null) ? BigDecimal.ZERO
        : linkedConfig.prices().parts().ecotax(this);
  }

  @Override
  public String ecotaxAsString() {
    return (linkedConfig == null) ? null : linkedConfig.prices().parts().ecotaxAsString(this);
  }

  /**
   * Must stay consistent with hashCode: both use id and relationship, and the subclass adds
   * runtime info through compareRuntimeInfo and hashCodeInternal.
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BasePart)) {
      return false;
    } else if (o == this) {
      return true;
    } else {
      BasePart part = (BasePart) o;
      return part.id == this.id && CommonUtils
          .equalsNullable(part.relationship, this.relationship)
          && compareRuntimeInfo(part) == 0;
    }
  }

  @Override
  public FurnitureVariant furnitureVariant() {
    return (linkedConfig == null) ? null : linkedConfig.furniture().currentVariant();
  }

  @Override
  public final Pair2 getFileableInfo() {
    if (fileableInfo == null) {
      fileableInfo = getFileableInfoInternal();
    }

    return fileableInfo;
  }

  /**
   * True only when a promo price is selected and the non-promo raw price exists as well.
   */
  @Override
  public boolean hasCrossedOutPrice() {
    return hasPromoPrice() && rawPrice(false) != null;
  }

  /**
   * Cases: price null and no option candidates gives false. A non-null price gives true without
   * calling price(). A null price with candidates gives true only when the configuration-computed
   * price() is not zero, for example 0 gives false.
   */
  public boolean hasPrice() {
    return price == null && !option.hasCandidates() ? false
        : price != null || price().compareTo(BigDecimal.ZERO) != 0;
  }

  @Override
  public boolean hasPromoPrice() {
    return option.selected().promoPrice() != null;
  }

  @Override
  public int hashCode() {
    int result = 0;
    result = CommonUtils.combineHash(result, id);
    result = CommonUtils.combineHash(result, relationship);
    return CommonUtils.combineHash(result, hashCodeInternal());
  }

  /**
   * Subclasses may mix runtime info into the hash; the constant default keeps equal parts hashing
   * alike.
   */
  public int hashCodeInternal() {
    return 0;
  }


  @Override
  public boolean isInConfiguration() {
    return linkedConfig != null && linkedConfig.containsPartInstance(this);
  }

  /**
   * Shades are never removable. An accessory is removable only when linked and its parent location
   * is removable. With onlyNotFacade and the 3D toolbar in use, accessories on a modular location
   * are excluded too. Any other part type throws.
   */
  public boolean isRemovable(boolean onlyNotFacade) {
    switch (partType()) {
      case shade:
        return false;
      case accessory:
        Accessory accessory = (Accessory) this;
        Configuration config = configuration();
        AssemblyLocation location = accessory.parentLocation();
        if (config != null && location != null && location.isRemovable()) {
          if (onlyNotFacade) {
            if (!Model.controller().isUsing3DToolbar(config)) {
              return true;
            } else {
              return !location.isModularLocation(accessory);
            }
          } else {
            return true;
          }
        }

        return false;
      default:
        throw new IllegalStateException("Unsupported part type " + partType());
    }
  }

  /**
   * Checks run in order: the subclass display flag, then no parent target (visible), this part's
   * own flag, the target's visibility, and finally an overridable target, the subclass fallback or
   * a price.
   */
  public final boolean isVisibleInRecap() {
    if (!this.isDisplayedInRecapInternal()) {
      return false;
    } else {
      BaseTarget myTarget = parentTarget();
      if (myTarget == null) {
        return true;
      } else if (!this.isVisibleInRecap){
        return false;
      } else if (!myTarget.isVisibleInRecap()) {
        return false;
      }  else {
        return (myTarget.overridable() || isDisplayedInRecapIfNotOverridable()) || hasPrice();
      }
    }
  }

  @Override
  public Furniture linkedFurniture() {
    return (linkedConfig == null) ? null : linkedConfig.furniture();
  }

  /**
   * Parts of different types never match. Otherwise a shared config choice wins over the id; for
   * example, choices {A,B} and {B} match even with different ids. Without a shared choice, ids
   * must be equal.
   */
  public final boolean matches(BasePart<?, ?> input) {
    if (input.partType() != partType()) {
      return false;
    } else {
      if ((input.configChoices != null) && (configChoices != null)
          && (CommonUtils.containsAny(input.configChoices, configChoices))) {
        return true;
      } else {
        return input.id == id;
      }
    }
  }

  @Override
  public List<Document> models() {
    return models;
  }

  /**
   * The mirrored name is used when one exists and the part is mirrored on any axis; the selected
   * option then gets the final say on the name.
   */
  @Override
  public String name() {
    String rawName = name;
    if (mirroredName != null && isMirrored(AccessoryMirrorAxis.values())) {
      rawName = mirroredName;
    }

    return option.selected().name(rawName);
  }

  /**
   * partCategories is a HashSet, so with several categories which one prefixes the name is not
   * fixed.
   */
  @Override
  public String nameWithCategories() {
    StringBuilder builder = new StringBuilder(20);
    if (!partCategories.isEmpty()) {
      builder.append(((PartCategory) partCategories.iterator().next()).name);
      builder.append(" - ");
    }
    return builder.append(name()).toString();
  }

  @Override
  public ConfigurationPartType optionableType() {
    return partType();
  }

  @Override
  public Set<Optionable> optionablesInConfig() {
    return (linkedConfig == null) ? Collections.<Optionable>emptySet()
        : linkedConfig.currentOptionables();
  }

  @Override
  public ParametricInformation parametricInformation() {
    return (linkedConfig != null && linkedConfig.hasParametricInformation()) ? linkedConfig
        .parametricInformation() : null;
  }

  /**
   * Resolves the parent through the linked configuration using the location's parent id; null when
   * unlinked.
   */
  @Override
  public Modifiable parentModifiable() {
    Long parentId = parentIdWithConfig();
    if (parentId == null) {
      return null;
    } else {
      return configuration().modifiableForInstanceId(parentId, false);
    }
  }

  @Override
  public Optionable parentOptionable() {
    Long parentId = parentIdWithConfig();
    if (parentId == null) {
      return null;
    } else {
      // -1 designates the furniture itself as parent
      return (parentId == -1L) ? configuration().furniture() : configuration()
          .accessoryForInstanceId(parentId);
    }
  }

  /**
   * Picks from the parent's targets for this part's modifiable type, using the compatibility
   * target id as the key.
   */
  @Override
  @SuppressWarnings({"unchecked"})
  public <TARGET extends BaseTarget> TARGET parentTarget() {
    Modifiable parent = parentModifiable();
    if (parent == null) {
      return null;
    } else {
      return (TARGET) parent.targets(modifiableType()).get(relationship.compatibility().targetId);
    }
  }

  /**
   * Returns null when unlinked, so parent lookups never reach configuration() calls on a null
   * configuration.
   */
  private Long parentIdWithConfig() {
    if (configuration() == null) {
      return null;
    } else {
      return relationship.location().parentId;
    }
  }

  /**
   * Builds one path per direct category and reverses the leaf-to-root walk; for example, C with
   * parent B with parent A yields [A, B, C].
   */
  public final List<List<String>> partCategoriesPaths() {
    if (partCategories.isEmpty()) {
      return Collections.emptyList();
    } else {
      ArrayList<List<String>> result = new ArrayList(partCategories.size());
      for (CATEGORY category : partCategories) {
        ArrayList<CATEGORY> parents = new ArrayList<>();
        addPartCategoryParent(parents, category);
        ArrayList<String> categories = new ArrayList<>(parents.size());
        for (int i = parents.size() - 1; i >= 0; --i) {
          categories.add(parents.get(i).name);
        }
        result.add(categories);
      }
      return result;
    }
  }

  public final Set<CATEGORY> partCategoriesWithAllParents() {
    HashSet<CATEGORY> result = new HashSet<>();
    for (CATEGORY cat : partCategories) {
      addPartCategoryParent(result, cat);
    }
    return result;
  }

  /**
   * Only rewrites the URL when mirroring is enabled globally, a photo exists and the subclass asks
   * for it. For example "x.jpg" becomes "x.jpg?flip=h", and "x.jpg?w=1" becomes
   * "x.jpg?w=1&flip=h". The result is cached until setPhoto.
   */
  @Override
  public Photo photo() {
    if (!ModelConfiguration.arePartPhotoUrlMirrored || photo == null || !isPhotoMirrorNeeded()) {
      return photo;
    } else {
      if (photoWithMirroredUrl == null) {
        // Ask for a horizontally flipped image by adding a query parameter
        String mirroredUrl = photo.url();
        StringBuilder builder = new StringBuilder(mirroredUrl);
        if (mirroredUrl.contains("?")) {
          builder.append('&');
        } else {
          builder.append('?');
        }
        mirroredUrl = builder.append("flip=h").toString();
        photoWithMirroredUrl = photo.copyWithUrl(mirroredUrl);
      }
      return photoWithMirroredUrl;
    }
  }

  @Override
  public BigDecimal price() {
    return (linkedConfig == null) ? BigDecimal.ZERO
        : linkedConfig.prices().parts().price(this);
  }

  @Override
  public String priceAsString() {
    return (linkedConfig == null) ? null
        : linkedConfig.prices().parts().priceAsString(this);
  }

  public final String priceAsStringForList() {
    return (linkedConfig == null) ? null
        : linkedConfig.prices().parts().priceAsStringForList(this);
  }

  public final BigDecimal priceForList() {
    return (linkedConfig == null) ? BigDecimal.ZERO
        : linkedConfig.prices().parts().priceForList(this);
  }

  /**
   * Unlike the other price accessors, this has no unlinked fallback, so the part must be linked
   * first.
   */
  public BigDecimal priceForPreparation() {
    return linkedConfig.prices().parts().priceForPreparation(this);
  }

  /**
   * Returns a new single-element list on each call, so callers may modify it.
   */
  @Override
  public List<Priceable> priceablesForComputations() {
    ArrayList<Priceable> result = new ArrayList();
    result.add(this);
    return result;
  }

  @Override
  public Pair2 promoValidityDates() {
    return option.currentPromoValidityDates();
  }

  public BigDecimal rawCostPrice() {
    return optionManager().selected().costPrice(costPrice);
  }

  public BigDecimal rawEcomobilier() {
    return optionManager().selected().ecomobilier(ecomobilier);
  }

  public BigDecimal rawEcotax() {
    return optionManager().selected().ecotax(ecotax);
  }

  /**
   * The promo price is used only when requested and the selected option provides one; otherwise
   * the option adjusts the stored base price.
   */
  @Override
  public BigDecimal rawPrice(boolean shouldUsePromo) {
    BigDecimal promo = shouldUsePromo ? option.selected().promoPrice() : null;
    return promo == null ? option.selected().price(price) : promo;
  }

  @Override
  public String reference() {
    return reference(true, true, true);
  }

  @Override
  public List<Shade> shadesOnItem() {
    if (linkedConfig == null) {
      return Collections.emptyList();
    } else {
      // Only accessories carry shades, looked up by their relationship id; anything missing yields
      // an empty list.
      List<Shade> shadesOrNull = partType().equals(ConfigurationPartType.accessory) ? (List<Shade>) linkedConfig
          .shadesByParentId().get(relationship.id()) : null;
      return shadesOrNull == null ? Collections.emptyList() : shadesOrNull;
    }
  }

  @Override
  public String sortingName() {
    return name();
  }

  @Override
  public BigDecimal sortingPrice() {
    Configuration config = configuration();
    return config == null ? BigDecimal.ZERO : config.prices().parts().price(this);
  }

  @Override
  public BigDecimal startingEcomobilier() {
    return BigDecimal.ZERO;
  }

  @Override
  public BigDecimal startingEcotax() {
    return BigDecimal.ZERO;
  }

  @Override
  public BigDecimal startingPrice() {
    return BigDecimal.ZERO;
  }

  @Override
  public BigDecimal startingPromoPrice() {
    return BigDecimal.ZERO;
  }

  /**
   * Only shades get a subtitle: the family takes priority when enabled, then a non-empty reference
   * when enabled, otherwise null.
   */
  @Override
  public String subtitle() {
    boolean isShade = partType().equals(ConfigurationPartType.shade);
    return isShade && ModelConfiguration.areShadeFamilyDisplayedInChoosers ? family()
        : isShade && ModelConfiguration.areShadeReferenceDisplayedInChoosers && !reference()
            .isEmpty() ? reference() : null;
  }

  @Override
  public ThemeInstance themeInstance() {
    return (linkedConfig == null) ? null : linkedConfig.themeInstance();
  }

  @Override
  public String toString() {
    // Uses the reference with mirroring but without option overrides or the pattern.
    return id() + "_" + name() + "_" + reference(false, true, false);
  }

  public BigDecimal vat() {
    // Combines the stored VAT with the linked configuration, options and catalog(), which are null
    // while unlinked.
    return ConfigurationPrices.vat(vat, linkedConfig, option, catalog());
  }

  @Override
  public BigDecimal vatIfConsistent() {
    return vat();
  }

  @Override
  public <RETURN> RETURN withPriceDisplayMode(TaxMode forceHT, PriceDisplayMode forceHTDeposit,
      PriceDisplayMode forceHTDelivery, UserPriceChoice forceClientPrice,
      PromoPriceEnabling promoPriceEnabling, Transform1<Priceable, RETURN> flow) {
    // When unlinked, the flow runs directly on this part and the forced display modes are ignored.
    return linkedConfig != null ? linkedConfig.prices()
        .withPriceDisplayMode(forceHT, forceHTDeposit, forceHTDelivery, forceClientPrice,
            promoPriceEnabling, this, flow) : (RETURN) flow.call(this);
  }

  /**
   * A part of another class always compares as -1. For the same id and relationship, the subclass
   * runtime info decides. Different ids follow the catalog sorting when linked, fall back to the
   * id comparison when sorting ties, and use only the id comparison when unlinked.
   */
  @Override
  public int compareTo(FurniturePart furniturePart) {
    if (furniturePart.getClass() != getClass()) {
      return -1;
    } else if (furniturePart == this) {
      return 0;
    } else {
      BasePart<?, ?> input = (BasePart) furniturePart;
      int id = CommonUtils.compareNullable(this.id, input.id);
      if (id == 0) {
        if (CommonUtils.compareNullable(relationship, input.relationship) == 0) {
          return compareRuntimeInfo(input);
        }
      } else {
        // Different parts are ordered by the catalog sorting when linked to a configuration
        int sorting = configuration() != null ? ItemSorting
            .compare(this, input, this.sortingOrderInternal()) : id;
        if (sorting != 0) {
          return sorting;
        }
      }
      return id;
    }
  }

  @Override
  public long id() {
    return this.id;
  }

  public abstract Modifiable.ModifiableType modifiableType();

  @Override
  public PartInstance relationship() {
    return relationship;
  }

  @Override
  public List<Document> models(String mimetype) {
    return Document.documentsFor(models, mimetype);
  }

  @Override
  public String reference(boolean shouldApplyOption, boolean useMirror, boolean usePattern) {
    return reference(shouldApplyOption, useMirror, usePattern, null);
  }

  @Override
  public String reference(boolean usePattern, ReferencePatternChecker compatibility) {
    return reference(true, true, usePattern, compatibility);
  }

  /**
   * The pattern, when requested and present, wins outright and skips mirroring and options.
   * Otherwise the mirrored reference is chosen when mirrored, and then the selected option may
   * rewrite it.
   */
  private String reference(boolean shouldApplyOption, boolean useMirror, boolean usePattern,
      ReferencePatternChecker compatibility) {
    if (usePattern && referencePatternManager != null) {
      return referencePatternManager.reference(compatibility);
    } else {
      String result;
      if (useMirror && mirroredReference != null && isMirrored(AccessoryMirrorAxis.values())) {
        result = mirroredReference;
      } else {
        result = reference;
      }

      if (shouldApplyOption) {
        result = option.selected().reference(result);
      }

      return result;
    }
  }

  @Override
  public String internalReference() {
    return internalReference;
  }

  @Override
  public Set<Long> optionItemIds() {
    return optionItemIds;
  }

  public abstract SortingOrder sortingOrder(ItemSorting sorting);

  @Override
  public int sortingPosition() {
    return position;
  }

  @Override
  public OptionManager optionManager() {
    return option;
  }

  /**
   * Clearing the cached flipped photo forces photo() to rebuild it from the new URL.
   */
  @Override
  public void setPhoto(Photo photo) {
    this.photo = photo;
    photoWithMirroredUrl = null;
  }

  public abstract boolean isPhotoMirrorNeeded();

  @Override
  public void linkTo(Configuration configuration) {
    linkedConfig = configuration;
    // The cached sorting came from the previous configuration's catalog, so it is discarded here.
    cachedSorting = null;
  }

  @Override
  public boolean hasReferencePattern() {
    return referencePatternManager != null;
  }

  public String getRawMirrorName() {
    return mirroredName;
  }

  public String getRawReference() {
    return reference;
  }

  public String getRawMirroredReference() {
    return mirroredReference;
  }

  public String externalName() {
    // Falls back to the internal name when no external name was supplied.
    return externalName != null ? externalName : name;
  }

  public String getRawName() {
    return name;
  }

  public String getRawReferencePattern() {
    return referencePattern;
  }

  @Override
  public String description() {
    return description;
  }

  @Override
  public String sortingFamily() {
    // Null family sorts as an empty string.
    return family == null ? "" : family;
  }

  public abstract boolean isDisplayedInRecapInternal();

  public abstract boolean isDisplayedInRecapIfNotOverridable();

  public final Set<CATEGORY> partCategories() {
    return partCategories;
  }

  public final String family() {
    return family;
  }

  public final String subFamily() {
    return subFamily;
  }

  public abstract Pair2 getFileableInfoInternal();

  @Override
  public final List<String> categories() {
    return categories;
  }

  @Override
  public String categoriesAsString() {
    return categoriesAsString;
  }

  @Override
  public final Collection<ServerTag> tags() {
    return tags;
  }

  @Override
  public void setDocumentsFilled() {
    areDocumentsFilled = true;
  }

  @Override
  public boolean areDocumentsFilled() {
    return areDocumentsFilled;
  }

  @Override
  public boolean isMirrored(AccessoryMirrorAxis... axes) {
    // Unless a subclass overrides this, parts never count as mirrored, so name() and reference()
    // keep their plain values.
    return false;
  }

  @Override
  public Configuration configuration() {
    return linkedConfig;
  }

  /**
   * Used by equals and compareTo once id and relationship agree; it must return 0 for parts that
   * should be equal.
   */
  public abstract int compareRuntimeInfo(BasePart<?, ?> other);

  /**
   * Mutable carrier of the constructor inputs, also filled back by fillTempData. Name,
   * description, reference and internalReference default to empty strings rather than null.
   */
  public static class PartTempData {

    public long id;
    public String name = "";
    public String externalName;
    public String mirroredName;
    public String description = "";
    public String categoriesAsString;
    public BigDecimal price;
    public BigDecimal ecotax;
    public BigDecimal vat;
    public String ecomobilierCode;
    public BigDecimal ecomobilier;
    public BigDecimal costPrice;
    public Catalog catalog;
    public String reference = "";
    public String mirroredReference;
    public String internalReference = "";
    public String referencePattern;
    public String configChoice;
    public String family;
    public String subFamily;
    public int position;
    public PartInstance relationship;
    public Long typeId;
    public boolean isBusinessItem;
    public boolean isVisibleInRecap;
  }
}
