/*
 * Represents one server-side furniture catalog entry: its identity, descriptions, base prices,
 * dimensions, media, variants and option state, built once from a mutable FurnitureTempData
 * holder. Values the selected option may change, such as name, reference, url and raw prices, are
 * read through the OptionManager and fall back to the base fields. Computed prices go through the
 * linked Configuration's price engine; when no configuration is linked, a temporary one is created
 * for the call. The variant list, pending variant id and current variant work together: addVariant
 * resolves a pending id once the matching variant arrives, and setCurrentVariant only accepts
 * listed variants. Shade and accessory configs and the highlight flag are looked up lazily on
 * first use and then cached.
 */
package com.talrerel.osmose.core.model.objects.server;

import app.callbacks.CallableTask;
import app.callbacks.Transform1;

import app.dispatch.DateAndUrlUtils;

import app.model.furniture.ProductType;

import app.util2.CommonUtils;
import app.util2.Pair2;
import app.util2.TextUtils2;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.Dimension;
import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.enums.accessories.AccessoryMirrorAxis;
import com.talrerel.osmose.core.model.enums.application.Strings;
import com.talrerel.osmose.core.model.enums.catalog.MeasurementSystem;
import com.talrerel.osmose.core.model.enums.category_child.ChildType;
import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType;
import com.talrerel.osmose.core.model.enums.furniture.AccessoryConfig;
import com.talrerel.osmose.core.model.enums.furniture.CollisionStatus;
import com.talrerel.osmose.core.model.enums.furniture.DimensionsMode;
import com.talrerel.osmose.core.model.enums.furniture.FurnitureDescTabs;
import com.talrerel.osmose.core.model.enums.furniture.ShadeConfig;
import com.talrerel.osmose.core.model.enums.prices.PriceDisplayMode;
import com.talrerel.osmose.core.model.enums.prices.PromoPriceEnabling;
import com.talrerel.osmose.core.model.enums.prices.TaxMode;
import com.talrerel.osmose.core.model.enums.prices.UserPriceChoice;
import com.talrerel.osmose.core.model.interfaces.Collectionable;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.Optionable;
import com.talrerel.osmose.core.model.interfaces.Priceable;
import com.talrerel.osmose.core.model.interfaces.ReferencePatternable;
import com.talrerel.osmose.core.model.interfaces.Taggable;
import com.talrerel.osmose.core.model.interfaces.TargetOverrider;
import com.talrerel.osmose.core.model.interfaces.WebArable;
import com.talrerel.osmose.core.model.interfaces.Weightable;
import com.talrerel.osmose.core.model.interfaces.photos.PhotoableMultiple;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;
import com.talrerel.osmose.core.model.objects.runtime.ParametricInformation;
import com.talrerel.osmose.core.model.objects.runtime.ThemeInstance;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ModuleManager;
import com.talrerel.osmose.core.model.objects.runtime.configurationconverter.ConfigurationConverter;
import com.talrerel.osmose.core.model.objects.runtime.configurationconverter.SplittedConfigurationId;
import com.talrerel.osmose.core.model.objects.runtime.options.OptionManager;
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices;
import com.talrerel.osmose.core.model.objects.runtime.reference.pattern.ReferencePatternChecker;
import com.talrerel.osmose.core.model.objects.runtime.reference.pattern.ReferencePatternManager;
import com.talrerel.osmose.core.model.objects.server.types.ServerProductType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import pricing.PriceOrMirrorFunction;

/**
 * Most pricing, shade, zone and parametric answers depend on linkedConfig, which stays null until
 * linkTo is called and is never carried over by copy.
 */
public class Furniture extends CategoryChild
		implements Collectionable,
				Optionable,
				PhotoableMultiple,
				Priceable,
				ReferencePatternable,
				Taggable<ServerTag>,
				TargetOverrider,
				WebArable,
				Weightable {
	/**
	 * These static accessors read straight from element's linked configuration prices without the
	 * temporary-configuration fallback, so element must already be linked or the call fails on a
	 * null configuration.
	 */
	public static String ecotaxAsStringOf(Furniture element) {
		return element.linkedConfig.prices().furniture().ecotaxAsString();
	}

	private int albumStart() {
		// When the catalog shows a presentation tab, the first photo is kept out of the album and
		// the album starts at index 1; otherwise it starts at 0.
		int start = catalog().getFurnitureDescriptionTabs().contains(FurnitureDescTabs.ServerTabs.PRESENTATION) ? 1 : 0;
		// A start past the last photo means there is nothing left for the album; for example, a
		// single photo with the presentation tab gives start 1 >= size 1, so -1 is returned and
		// hasAlbum is false.
		if (start >= photos.size()) {
			start = -1;
		}
		return start;
	}

	public static BigDecimal costPriceOf(Furniture element) {
		return element.linkedConfig.prices().furniture().costPrice();
	}

	public static BigDecimal priceOf(Furniture element) {
		return element.linkedConfig.prices().furniture().price();
	}

	public static String priceAsStringOf(Furniture element) {
		return element.linkedConfig.prices().furniture().priceAsString();
	}

	public static BigDecimal ecotaxOf(Furniture element) {
		return element.linkedConfig.prices().furniture().ecotax();
	}

	public static BigDecimal ecomobilierOf(Furniture element) {
		return element.linkedConfig.prices().furniture().ecomobilier();
	}

	/**
	 * Returns null rather than throwing when there are not enough photos, which lets mainPhoto and
	 * schematicPhoto fall back cleanly on short lists.
	 */
	private String photoAt(final int index) {
		return photos.size() > index
				? Model.files().filePathOrUrl(photos.get(index).asDocument())
				: null;
	}

	/** Runs the task, linking this furniture to a temporary configuration if it has none */
	@SuppressWarnings("unchecked")
	private <RETURN> RETURN withRequiredLinkedConfig(final CallableTask task) {
		// Any Throwable from the task, checked or not, leaves through rethrow unchanged, so the
		// method needs no throws clause; the unchecked cast of the result relies on the caller
		// asking for the type the task really returns.
		try {
			final Object result;
			// With no linked configuration, a fresh Configuration is given this furniture for the
			// duration of the task, then the furniture is cleared from it; a linked furniture runs
			// the task directly.
			if (linkedConfig == null) {
				final Configuration configuration = new Configuration();
				configuration.setFurniture(this);
				result = task.call();
				configuration.setFurniture(null);
			} else {
				result = task.call();
			}
			return (RETURN) result;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public AccessoryConfig accessoryConfig() {
		// Looked up once from the controller by this furniture's id and assembly id, then cached
		// for later calls and copied by copy().
		if (accessoryConfig == null) {
			accessoryConfig = Model.controller().accessoryConfigFor(id(), assemblyId);
		}
		return accessoryConfig;
	}

	@Override
	public void addOptionItemId(long id) {
		// The id set is only created on the first add, so optionItemIds() returns null until then;
		// adding an id twice has no effect because it is a set.
		if (optionItemIds == null) {
			optionItemIds = new HashSet<>();
		}
		optionItemIds.add(id);
	}

	public void addVariant(final FurnitureVariant variant) {
		// The list is re-sorted after each insertion, so availableVariants stays in the variants'
		// natural order whatever order they arrive in.
		availableVariants.add(variant);
		Collections.sort(availableVariants);
		// A variant id requested before its variant was loaded is held in pendingVariantId; when
		// that variant arrives it becomes current and the pending id is cleared.
		if (pendingVariantId != null && pendingVariantId == variant.id()) {
			currentVariant = variant;
			pendingVariantId = null;
		}
		// A default variant only becomes current when nothing is current yet; for example, with
		// pending id 7, adding default variant 3 makes 3 current, and later adding variant 7
		// replaces it.
		if (variant.isDefault()) {
			defaultVariant = variant;
			if (currentVariant == null) {
				currentVariant = variant;
			}
		}
	}

	public List<Photo> albumPhotos() {
		// Returns a view over the photos list from albumStart to the end, not a new list, so it
		// reflects later changes to photos.
		return hasAlbum() ? photos.subList(albumStart(), photos.size()) : Collections.emptyList();
	}

	public final CollisionStatus collisionStatus() {
		// Flooring products report no collision whatever status was loaded.
		return productType().isFlooring ? CollisionStatus.NO_COLLISION : collisionStatus;
	}

	/** Get a copy of this furniture, not linked to any configuration */
	public final Furniture copy() {
		// Fields are gathered into a fresh holder and passed through the normal constructor, so
		// derived values such as the reference pattern manager, theme targets and the default
		// configuration id rewrite are rebuilt rather than copied.
		FurnitureTempData temp = new FurnitureTempData();
		prepareForCopy(temp);
		temp.externalName = externalName;
		temp.reference = reference;
		temp.internalReference = internalReference;
		temp.referencePattern = referencePattern;
		temp.shortDescription = shortDescription;
		temp.description = description;
		temp.commercialDescription = commercialDescription;
		temp.technicalDescription = technicalDescription;
		temp.productAdvantages = productAdvantages;
		temp.url = url;
		temp.commentsNumber = commentsNumber;
		temp.popularity = popularity;
		temp.structureId = structureId;
		temp.predefinedProjectId = predefinedProjectId;
		temp.dressingId = dressingId;
		temp.defaultThemeId = defaultThemeId;
		temp.defaultShadeCategoryId = defaultShadeCategoryId;
		temp.assemblyId = assemblyId;
		// The collection id is cleared so the constructor does not build an id-only placeholder;
		// the existing collection object is attached after construction instead.
		temp.collectionId = null;
		temp.price = price;
		temp.ecotax = ecotax;
		temp.vat = vat;
		temp.ecomobilierCode = ecomobilierCode;
		temp.ecomobilier = ecomobilier;
		temp.costPrice = costPrice;
		temp.startingPrice = startingPrice;
		temp.startingEcomobilier = startingEcomobilier;
		temp.startingEcotax = startingEcotax;
		temp.startingPromoPrice = startingPromoPrice;
		temp.symbols = symbols;
		temp.x = x;
		temp.y = y;
		temp.z = z;
		temp.xOverall = xOverall;
		temp.yOverall = yOverall;
		temp.zOverall = zOverall;
		temp.leftExcess = leftExcess;
		temp.frontExcess = frontExcess;
		temp.upExcess = upExcess;
		temp.diameter = diameter;
		temp.volume = volume;
		temp.weight = weight;
		temp.maxLoad = maxLoad;
		temp.size = size;
		temp.materials = materials;
		temp.color = color;
		temp.providerName = providerName;
		temp.family = family;
		temp.subfamily = subfamily;
		temp.parcelCount = parcelCount;
		// The parametric and volume checker data are merged into the holder's own temp data, and
		// the constructor builds new ParametricConfiguration and VolumeCheckerWorkspace objects
		// from them.
		temp.parametricTempData.mergeWith(parametricConfiguration);
		temp.volumeCheckerTempData.mergeWith(volumeCheckerWorkspace);
		temp.collisionStatus = collisionStatus;
		temp.typeFromClassifier = typeFromClassifier;
		temp.typeId = typeId;
		// The stored original flag is passed, not the result of displayPrice, so the copy keeps
		// the server value independent of any user price choice.
		temp.displayPrice = originalDisplayPrice;
		temp.isDisplayable = isDisplayable;
		temp.isRoom = isRoom;
		temp.overrideLocationRenaming = overrideLocationRenaming;
		temp.overrideZoneRenaming = overrideZoneRenaming;
		temp.displayThemes = displayThemes;
		temp.isModular = isModular;
		temp.isBuyable = isBuyable;
		temp.isForcingPOIUsage = isForcingPOIUsage;
		temp.isForcingPOIUsageServerValue = isForcingPOIUsageServerValue;
		temp.highlightStartDate = highlightStartDate;
		temp.highlightEndDate = highlightEndDate;
		temp.dimensionsMode = dimensionsMode;
		temp.defaultConfigId = defaultConfigId;
		temp.themeConfigTarget = rawThemeConfigTarget;
		final Furniture furniture = new Furniture(temp);
		if (hasCollection()) {
			furniture.setCollection(collection);
		}
		furniture.type = type;
		furniture.dynamicFields.addAll(dynamicFields);
		// A null id set stays null in the copy; otherwise the copy gets its own set, so adding ids
		// to one does not affect the other.
		if (optionItemIds == null) furniture.optionItemIds = null;
		else {
			furniture.optionItemIds = new HashSet<>(optionItemIds);
		}
		furniture.areDocumentsFilled = areDocumentsFilled;
		// Variants must be added before setCurrentVariant is called, because that method rejects
		// any variant not already in availableVariants.
		furniture.availableVariants.addAll(availableVariants);
		// The default variant is assigned directly, while the pending id goes through its setter
		// and is resolved only by later addVariant calls.
		furniture.setCurrentVariant(currentVariant);
		furniture.defaultVariant = defaultVariant;
		furniture.setPendingVariantId(pendingVariantId);
		furniture.photos.addAll(photos);
		furniture.webArFiles.addAll(webArFiles);
		furniture.videos.addAll(videos);
		furniture.shadeConfig = shadeConfig;
		furniture.accessoryConfig = accessoryConfig;
		// Copies the option state into the new furniture's own OptionManager, which was created
		// for that furniture in its field initializer.
		option.copyIn(furniture.option);
		furniture.targetOverrides.putAll(targetOverrides);
		furniture.tags.addAll(tags);
		return furniture;
	}

	/**
	 * Each computed price getter below goes through withRequiredLinkedConfig, so it returns a
	 * value even on an unlinked furniture by using a temporary configuration.
	 */
	@Override
	public BigDecimal costPrice() {
		return withRequiredLinkedConfig(new FurnitureCallable(this, 4));
	}

	/** Price computed with promo prices disabled */
	@Override
	public BigDecimal crossedOutPrice() {
		// Only promo pricing is forced off; the null tax and display arguments are passed through
		// to the linked configuration's price engine as they are.
		return (BigDecimal) withPriceDisplayMode(
				null, null, null, null, PromoPriceEnabling.DISABLED, new PriceOrMirrorFunction(6));
	}

	public int detailsCount() {
		// Counts the detail entries that have a value; for example, a non-empty reference, x and y
		// set and two dynamic fields give 1 + 2 + 2 = 5.
		int count = reference().isEmpty() ? 0 : 1;
		count += x == null ? 0 : 1;
		count += y == null ? 0 : 1;
		count += z == null ? 0 : 1;
		count += hasDiameter() ? 1 : 0;
		count += hasVolume() ? 1 : 0;
		count += hasWeight() ? 1 : 0;
		count += hasMaxLoad() ? 1 : 0;
		count += hasSymbols() ? 1 : 0;
		count += hasSize() ? 1 : 0;
		count += hasColors() ? 1 : 0;
		count += hasMaterials() ? 1 : 0;
		count += hasParcelCount() ? 1 : 0;
		count += dynamicFields.size();
		return count;
	}

	public final String diameterAsString(final boolean withUnits) {
		// Formats with two decimals in the catalog's measurement system, whereas
		// getDimensionAsString uses one.
		return catalog()
				.measurementSystem()
				.dimensionAsString(diameter, withUnits, 2);
	}

	public boolean displayPrice(final UserPriceChoice userPriceChoice) {
		// Rooms never show a price; otherwise an enabled user price choice defers to the model's
		// corrected decision and a disabled one uses the server flag.
		return isRoom()
				? false
				: userPriceChoice.isEnabled
						? Model.instance().correctedPriceDisplay(this)
						: displayPriceOriginalValue();
	}

	@Override
	public BigDecimal displayedSalesCoefficient() {
		// Null both when the furniture has no collection and when the controller turns sales
		// coefficient display off.
		return collection == null || !Model.controller().displaySalesCoefficient()
				? null
				: collection.salesCoefficient;
	}

	@Override
	public BigDecimal ecomobilier() {
		return withRequiredLinkedConfig(new FurnitureCallable(this, 0));
	}

	@Override
	public String ecomobilierCode() {
		// The selected option may supply its own code; the base ecomobilierCode is passed as the
		// fallback.
		return option.selected().ecomobilierCode(ecomobilierCode);
	}

	@Override
	public BigDecimal ecotax() {
		return withRequiredLinkedConfig(new FurnitureCallable(this, 2));
	}

	@Override
	public String ecotaxAsString() {
		return withRequiredLinkedConfig(new FurnitureCallable(this, 3));
	}

	@Override
	public boolean equalsInternal(final CategoryChild child) {
		// The cast assumes callers only compare furniture with furniture; equality here rests
		// solely on the current variant, both null counting as equal.
		final Furniture cast = (Furniture) child;
		return CommonUtils.equalsNullable(currentVariant, cast.currentVariant);
	}

	/** Get furniture dimension in the catalog measurement system */
	public BigDecimal getDimension(final Dimension dimension) {
		return getDimension(dimension, catalog().measurementSystem(true));
	}

	/** Get furniture dimension in specified measurement system */
	public BigDecimal getDimension(final Dimension dimension, final MeasurementSystem system) {
		// A missing raw dimension comes back as zero, so callers that need to tell "absent" from
		// "zero" should use getDimensionAsString, which returns null in that case.
		final BigDecimal converted =
				MeasurementSystem.convertDimension(catalog(), getRawDimension(dimension), system);
		return converted == null ? BigDecimal.ZERO : converted;
	}

	public String getDimensionAsString(final Dimension dimension, final boolean units) {
		// Null is returned when the raw dimension is missing, before any conversion, so an absent
		// value is never displayed as zero.
		return getRawDimension(dimension) == null
				? null
				: catalog()
						.measurementSystem(true)
						.dimensionAsString(getDimension(dimension), units, 1);
	}

	/* Fileable members. ----------------------------------------------- */

	@Override
	public Pair2 getFileableInfo() {
		// Identifies this object for file lookups by the fixed kind "furniture" and its id.
		return new Pair2("furniture", id());
	}

	public final boolean hasAlbum() {
		// Mirrors albumStart: any non-negative start means at least one photo remains for the
		// album.
		return albumStart() >= 0;
	}

	/** Check if this furniture has both promo price and standard one */
	@Override
	public boolean hasCrossedOutPrice() {
		// rawPrice(false) skips the promo price and returns the option price or the base price, so
		// both a promo and a standard price must exist.
		return hasPromoPrice() && rawPrice(false) != null;
	}

	public final boolean hasDatasheet() {
		return catalog().datasheet() && !isRoom();
	}

	public boolean hasMaterials() {
		return materials() != null;
	}

	public boolean hasMultipleVariants() {
		return availableVariants().size() > 1;
	}

	@Override
	public boolean hasPromoPrice() {
		return option.selected().promoPrice() != null;
	}

	public boolean hasSize() {
		return size() != null;
	}

	public boolean hasUrl() {
		// A url is only reported when it is non-null and passes the validity check, so hasUrl can
		// be false even when url() returns a string.
		return url() != null && DateAndUrlUtils.isValidUrl(url());
	}

	@Override
	public boolean isHighlighted() {
		// Computed once against the current time in epoch seconds and cached in the Boolean field;
		// later calls do not recheck the period, and copy() leaves the cache empty so a copy
		// recomputes it.
		if (isHighlighted == null) {
			isHighlighted =
					DateAndUrlUtils.isHighlightedAt(
							highlightStartDate,
							highlightEndDate,
							false,
							System.currentTimeMillis() / 1000L);
		}
		return isHighlighted;
	}

	/** Check if this furniture is currently in our linked main configuration */
	@Override
	public boolean isInConfiguration() {
		// Linked alone is not enough: the configuration's current furniture must also equal this
		// one.
		return linkedConfig != null && CommonUtils.equalsNullable(this, linkedConfig.furniture());
	}

	/** Whether or not we can use the long press on a furniture to allow configuration. */
	public final boolean isLongPressConfigurationEnabled() {
		// Either the global model setting or this furniture's own modular state enables it.
		return ModelConfiguration.isLongPressUsedToConfigure || isModular();
	}

	@Override
	public String mainPhoto() {
		return photoAt(0);
	}

	public final String maxLoadAsString(final boolean displayUnits) {
		// Two decimals; passing false gives a null unit, so only the number is formatted.
		return TextUtils2.formatDecimal(
				maxLoad,
				displayUnits ? Model.instance().text(catalog().measurementSystem().weightString()) : null,
				2);
	}

	public final String maxLoadShortTitleAsString() {
		return Model.instance().text(catalog().measurementSystem().maxLoadString());
	}

	@Override
	public ModuleManager moduleManager() {
		// Null when unlinked or when the linked configuration has no structure.
		if (linkedConfig == null) return null;
		final Structure structure = linkedConfig.structure();
		return structure == null ? null : structure.moduleManager();
	}

	@Override
	public String name() {
		// The selected option can override the name; the base name from the parent class is the
		// fallback.
		return option.selected().name(name);
	}

	@Override
	public ConfigurationPartType optionableType() {
		return ConfigurationPartType.furniture;
	}

	@Override
	public Set<Optionable> optionablesInConfig() {
		// Unlinked furniture reports an empty set rather than null.
		return linkedConfig != null ? linkedConfig.currentOptionables() : Collections.emptySet();
	}

	@Override
	public ParametricInformation parametricInformation() {
		return linkedConfig != null && linkedConfig.hasParametricInformation()
				? linkedConfig.parametricInformation()
				: null;
	}

	@Override
	public BigDecimal price() {
		return withRequiredLinkedConfig(new FurnitureCallable(this, 5));
	}

	@Override
	public String priceAsString() {
		return withRequiredLinkedConfig(new FurnitureCallable(this, 1));
	}

	@Override
	public List<Priceable> priceablesForComputations() {
		// Returns a new list holding only this furniture, so callers may modify it freely.
		final ArrayList<Priceable> ret = new ArrayList<>();
		ret.add(this);
		return ret;
	}

	public final ProductType productType() {
		// Combines the assigned server type with the classifier type set at construction.
		return ServerProductType.getProductType(type, typeFromClassifier);
	}

	@Override
	public Pair2 promoValidityDates() {
		return option.currentPromoValidityDates();
	}

	public BigDecimal rawCostPrice() {
		// Each raw getter asks the selected option for its value, passing the base field as the
		// fallback.
		return option.selected().costPrice(costPrice);
	}

	public BigDecimal rawEcomobilier() {
		return option.selected().ecomobilier(ecomobilier);
	}

	public BigDecimal rawEcotax() {
		return option.selected().ecotax(ecotax);
	}

	@Override
	public BigDecimal rawPrice(final boolean usePromoPrice) {
		// With promo requested and present, the promo price wins; otherwise the option price,
		// falling back to the base price, is used.
		final BigDecimal promoPrice = usePromoPrice ? option.selected().promoPrice() : null;
		return promoPrice != null ? promoPrice : option.selected().price(price);
	}

	@Override
	public String reference(
			final boolean withOption,
			final boolean attemptSubstitution,
			final boolean withReferencePattern) {
		// Delegates with no pattern checker.
		return reference(
				withOption, attemptSubstitution, withReferencePattern, /* checker */ null);
	}

	@Override
	public String schematicPhoto() {
		// Prefers the second photo; with fewer than two photos it falls back to the main photo,
		// which is null when there are none.
		final String second = photoAt(1);
		return second == null ? mainPhoto() : second;
	}

	public void setCurrentVariant(FurnitureVariant variant) {
		// Null is accepted to clear the current variant; any other variant must already be listed
		// in availableVariants.
		if (variant != null && !availableVariants.contains(variant)) {
			throw new IllegalArgumentException(
					"To set a variant to a furniture, is must be contained in the available"
							+ " variants");
		}
		currentVariant = variant;
	}

	public ShadeConfig shadeConfig() {
		// Fetched once: a dressing id loads its config from the controller, no dressing id gives
		// NO_CONFIG, and the result is cached.
		if (shadeConfig == null) {
			shadeConfig =
					dressingId != null
							? Model.controller().shadeConfigFor(dressingId)
							: ShadeConfig.NO_CONFIG;
		}
		return shadeConfig;
	}

	@Override
	public List<Shade> shadesOnItem() {
		if (linkedConfig == null) return Collections.emptyList();
		// Shades stored under parent id -1 are the ones returned as belonging to the item itself;
		// a missing entry becomes an empty list.
		final List<Shade> ret = linkedConfig.shadesByParentId().get(-1L);
		return ret == null ? Collections.emptyList() : ret;
	}

	@Override
	public SortingOrder sortingOrder(ItemSorting itemSorting) {
		return itemSorting.furnitures;
	}

	@Override
	public BigDecimal startingEcomobilier() {
		// Each starting value falls back to zero when the server sent none.
		return startingEcomobilier == null ? BigDecimal.ZERO : startingEcomobilier;
	}

	@Override
	public BigDecimal startingEcotax() {
		return startingEcotax == null ? BigDecimal.ZERO : startingEcotax;
	}

	@Override
	public BigDecimal startingPrice() {
		return startingPrice == null ? BigDecimal.ZERO : startingPrice;
	}

	@Override
	public BigDecimal startingPromoPrice() {
		return startingPromoPrice == null ? BigDecimal.ZERO : startingPromoPrice;
	}

	public List<String> symbolsAsList() {
		final List<String> ret = new ArrayList<>();
		if (hasSymbols()) {
			// Each character becomes its own entry; for example, symbols "AB" gives ["A", "B"],
			// and a null symbols string gives an empty list.
			for (int i = 0; i < symbols.length(); ++i) {
				ret.add(String.valueOf(symbols.charAt(i)));
			}
		}
		return ret;
	}

	@Override
	public TaggableType taggableType() {
		return TaggableType.FURNITURE;
	}

	@Override
	public ThemeInstance themeInstance() {
		return linkedConfig == null ? null : linkedConfig.themeInstance();
	}

	@Override
	public final String toString() {
		// Joins id, the parent's text and the internal reference with underscores.
		return id() + "_" + super.toString() + "_" + internalReference;
	}

	public String url() {
		return option.selected().url(url);
	}

	public BigDecimal vat() {
		// Computes VAT from the base value, the option manager and the catalog, with no store
		// given.
		return ConfigurationPrices.vat(vat, /* store */ null, option, catalog());
	}

	@Override
	public BigDecimal vatIfConsistent() {
		return vat();
	}

	/** Return volume as string, with unit if asked to */
	public final String volumeAsString(final boolean displayUnits) {
		return TextUtils2.formatDecimal(
				volume,
				displayUnits ? Model.instance().text(Strings.FURNITURE_VOLUME_UNIT) : null,
				2);
	}

	public final String weightAsStringWithUnit() {
		return TextUtils2.formatDecimal(
				weight,
				Model.instance().text(catalog().measurementSystem().weightString()),
				2);
	}

	@Override
	public <RETURN> RETURN withPriceDisplayMode(
			final TaxMode taxMode,
			final PriceDisplayMode priceDisplayMode,
			final PriceDisplayMode promoPriceDisplayMode,
			final UserPriceChoice userPriceChoice,
			final PromoPriceEnabling promoPriceEnabling,
			final Transform1<Priceable, RETURN> callback) {
		// Runs inside withRequiredLinkedConfig and hands this furniture as the priceable to the
		// linked configuration's price engine, which applies the given modes and calls the
		// callback.
		return withRequiredLinkedConfig(
				() ->
						linkedConfig
								.prices()
								.withPriceDisplayMode(
										taxMode,
										priceDisplayMode,
										promoPriceDisplayMode,
										userPriceChoice,
										promoPriceEnabling,
										this,
										callback));
	}

	@Override
	public Collection<Zone> zones() {
		// When linked, this assumes the configuration has a structure and returns all its shade
		// targets; unlinked furniture returns an empty list.
		return linkedConfig == null
				? Collections.emptyList()
				: linkedConfig.structure().allTargets(Modifiable.ModifiableType.SHADES);
	}

	@Override
	public String reference(final boolean tryFillPattern, final ReferencePatternChecker checker) {
		// withOption is true to retrieve currently standard or optioned reference
		return reference(
				/* withOption */ true, /* attemptSubstitution */ true, tryFillPattern, checker);
	}

	/** Private main reference method, with bool to check for pattern usage or not */
	private String reference(
			final boolean withOption,
			final boolean attemptSubstitution,
			final boolean withReferencePattern,
			final ReferencePatternChecker checker) {
		// A reference pattern, when asked for and present, takes priority over both the option
		// reference and the base reference.
		if (withReferencePattern && referencePatternManager != null) {
			return referencePatternManager.reference(checker);
		} else if (withOption) {
			return option.selected().reference(reference);
		} else {
			return reference;
		}
	}

	@Override
	public String reference() {
		// Asks for everything: option reference, substitution and pattern, with no checker.
		return reference(true, true, true);
	}

	/**
	 * Mutable field holder the server loader fills before calling the constructor; unset fields
	 * keep the defaults below, such as empty references, DEFAULT classifier type, CLASSIC
	 * dimensions mode and NO_COLLISION.
	 */
	public static class FurnitureTempData extends CategoryChildTempData {
		public Long assemblyId;
		public Long collectionId;
		public String color;
		public int commentsNumber;
		public BigDecimal costPrice;
		public String defaultConfigId;
		public Long defaultShadeCategoryId;
		public Long defaultThemeId;
		public String description;
		public BigDecimal diameter;
		public boolean displayPrice;
		public boolean displayThemes;
		public Long dressingId;
		public BigDecimal ecomobilier;
		public String ecomobilierCode;
		public BigDecimal ecotax;
		public String externalName;
		public String family;
		public BigDecimal frontExcess;
		public Long highlightEndDate;
		public Long highlightStartDate;
		public boolean isBuyable;
		public boolean isDisplayable;
		public boolean isForcingPOIUsage;
		public boolean isForcingPOIUsageServerValue;
		public boolean isModular;
		public boolean isRoom;
		public BigDecimal leftExcess;
		public String materials;
		public BigDecimal maxLoad;
		public boolean overrideLocationRenaming;
		public boolean overrideZoneRenaming;
		public Integer parcelCount;
		public float popularity;
		public Long predefinedProjectId;
		public BigDecimal price;
		public String productAdvantages;
		public String providerName;
		public Long structureId;
		public String subfamily;
		public String symbols;
		public Long typeId;
		public BigDecimal upExcess;
		public String url;
		public BigDecimal vat;
		public BigDecimal volume;
		public BigDecimal weight;
		public BigDecimal x;
		public BigDecimal xOverall;
		public BigDecimal y;
		public BigDecimal yOverall;
		public BigDecimal z;
		public BigDecimal zOverall;
		public ProductType typeFromClassifier = ProductType.DEFAULT;
		public String commercialDescription;
		public String technicalDescription;
		public DimensionsMode dimensionsMode = DimensionsMode.CLASSIC;
		public String shortDescription;
		public BigDecimal startingPrice;
		public BigDecimal startingEcomobilier;
		public BigDecimal startingEcotax;
		public BigDecimal startingPromoPrice;
		public String referencePattern;
		public final VolumeCheckerWorkspace.VolumeCheckerWorkspaceTempData volumeCheckerTempData =
				new VolumeCheckerWorkspace.VolumeCheckerWorkspaceTempData();
		public final ParametricConfiguration.ParametricTempData parametricTempData =
				new ParametricConfiguration.ParametricTempData();
		/**
		 * Empty rather than null by default, so reference().isEmpty() in detailsCount and the
		 * equals check on internalReference in the constructor do not meet a null.
		 */
		public String reference = "";
		public String internalReference = "";
		public CollisionStatus collisionStatus = CollisionStatus.NO_COLLISION;
		public String size;
		public String themeConfigTarget;
	}

	public final void resetDefaultVariant() {
		// Restores the default variant without the containment check of setCurrentVariant; it may
		// be null when no default variant was added.
		currentVariant = defaultVariant;
	}

	@Override
	public final void setCollection(final FCollection collection) {
		this.collection = collection;
	}

	@Override
	public void setDocumentsFilled() {
		areDocumentsFilled = true;
	}

	public void setPendingVariantId(Long pendingVariantId) {
		this.pendingVariantId = pendingVariantId;
	}

	public final void setType(final ServerProductType type) {
		this.type = type;
	}

	public Furniture(final FurnitureTempData temp) {
		// The parent constructor receives temp first; the catalog given to ParametricConfiguration
		// below is taken from the same holder.
		super(ChildType.FURNITURE, temp);
		externalName = temp.externalName;
		reference = temp.reference;
		internalReference = temp.internalReference;
		referencePattern = temp.referencePattern;
		// The pattern manager exists only when a pattern string was given, which is what
		// hasReferencePattern tests.
		referencePatternManager =
				referencePattern == null ? null : new ReferencePatternManager(this, referencePattern);
		shortDescription = temp.shortDescription;
		description = temp.description;
		commercialDescription = temp.commercialDescription;
		technicalDescription = temp.technicalDescription;
		productAdvantages = temp.productAdvantages;
		url = temp.url;
		commentsNumber = temp.commentsNumber;
		popularity = temp.popularity;
		structureId = temp.structureId;
		predefinedProjectId = temp.predefinedProjectId;
		dressingId = temp.dressingId;
		defaultThemeId = temp.defaultThemeId;
		defaultShadeCategoryId = temp.defaultShadeCategoryId;
		assemblyId = temp.assemblyId;
		// Placeholder collection holding only the id
		if (temp.collectionId == null) {
			collection = null;
		} else {
			// The placeholder collection carries only the id; setCollection can later replace it
			// with a full object.
			final FCollection.CollectionTempData collectionTempData =
					new FCollection.CollectionTempData();
			collectionTempData.id = temp.collectionId;
			collection = new FCollection(collectionTempData);
		}
		price = temp.price;
		ecotax = temp.ecotax;
		vat = temp.vat;
		ecomobilierCode = temp.ecomobilierCode;
		ecomobilier = temp.ecomobilier;
		costPrice = temp.costPrice;
		startingPrice = temp.startingPrice;
		startingEcomobilier = temp.startingEcomobilier;
		startingEcotax = temp.startingEcotax;
		startingPromoPrice = temp.startingPromoPrice;
		symbols = temp.symbols;
		x = temp.x;
		y = temp.y;
		z = temp.z;
		xOverall = temp.xOverall;
		yOverall = temp.yOverall;
		zOverall = temp.zOverall;
		leftExcess = temp.leftExcess;
		frontExcess = temp.frontExcess;
		upExcess = temp.upExcess;
		diameter = temp.diameter;
		volume = temp.volume;
		weight = temp.weight;
		maxLoad = temp.maxLoad;
		size = temp.size;
		materials = temp.materials;
		color = temp.color;
		providerName = temp.providerName;
		family = temp.family;
		subfamily = temp.subfamily;
		parcelCount = temp.parcelCount;
		// Builds its own ParametricConfiguration and VolumeCheckerWorkspace from the holder's temp
		// data, so the holder can be reused without sharing them.
		parametricConfiguration = new ParametricConfiguration(temp.parametricTempData, temp.catalog);
		volumeCheckerWorkspace = new VolumeCheckerWorkspace(temp.volumeCheckerTempData);
		typeFromClassifier = temp.typeFromClassifier;
		typeId = temp.typeId;
		collisionStatus = temp.collisionStatus;
		// Kept as the server value; displayPrice may override it when the user price choice is
		// enabled.
		originalDisplayPrice = temp.displayPrice;
		isRoom = temp.isRoom;
		isDisplayable = temp.isDisplayable;
		overrideLocationRenaming = temp.overrideLocationRenaming;
		overrideZoneRenaming = temp.overrideZoneRenaming;
		displayThemes = temp.displayThemes;
		isModular = temp.isModular;
		isBuyable = temp.isBuyable;
		isForcingPOIUsage = temp.isForcingPOIUsage;
		isForcingPOIUsageServerValue = temp.isForcingPOIUsageServerValue;
		highlightStartDate = temp.highlightStartDate;
		highlightEndDate = temp.highlightEndDate;
		dimensionsMode = temp.dimensionsMode;
		String configId = temp.defaultConfigId;
		// The default configuration id is adjusted so it points at this furniture's internal
		// reference and current catalog.
		if (configId != null) {
			try {
				// The parsed pair holds the catalog id first and the reference second.
				final Pair2 catalogEntry = ConfigurationConverter.readProductCatalogAndReference(configId);
				// Map catalogId
				final Long catalogId = (Long) catalogEntry.first;
				final String reference = (String) catalogEntry.second;
				// The first literal occurrence of the old reference is replaced; Pattern.quote
				// keeps regex characters in it from being treated as syntax. For example,
				// reference "A1" with internal reference "B2" turns the first "A1" in the id into
				// "B2".
				if (!reference.equals(internalReference)) {
					configId = configId.replaceFirst(Pattern.quote(reference), internalReference);
				}
				// A null catalog id leaves the catalog part untouched; otherwise a differing
				// catalog tag is swapped for the current catalog's tag.
				if (catalogId != null) {
					final long currentCatalogId = catalog().getId();
					if (currentCatalogId != catalogId) {
						final String oldConfigPart = SplittedConfigurationId.buildCatalogIdTag(catalogId);
						final String newConfigPart = SplittedConfigurationId.buildCatalogIdTag(currentCatalogId);
						configId = configId.replaceFirst(Pattern.quote(oldConfigPart), newConfigPart);
					}
				}
			} catch (Exception e) {
				// Invalid ids are dropped
				configId = null;
			}
		}
		// Null when no id was given or when any step of the parsing or rewriting above threw.
		defaultConfigId = configId;
		rawThemeConfigTarget = temp.themeConfigTarget;
		// The raw string is kept for copy() and the split set is used for lookups.
		themeConfigTargets = TextUtils2.splitToSet(rawThemeConfigTarget);
		// Only regular furniture can go to the cart: a predefined project or a room cannot.
		canBeAddedToCart = predefinedProjectId == null && !isRoom;
	}

	public final boolean hasCollection() {
		return collection != null;
	}

	@Override
	public final FCollection collection() {
		return collection;
	}

	public final String colors() {
		return color;
	}

	public boolean hasColors() {
		return color != null;
	}

	public boolean hasMaxLoad() {
		return maxLoad != null;
	}

	public final Long productTypeId() {
		return typeId;
	}

	public final String size() {
		return size;
	}

	public String symbols() {
		return symbols;
	}

	// ----
	// Dimension getters
	// ----

	private BigDecimal getRawDimension(final Dimension dimension) {
		// Maps each supported dimension to its field; any other Dimension value throws
		// IllegalArgumentException.
		switch (dimension) {
			case X:
				return x;
			case Y:
				return y;
			case Z:
				return z;
			case X_OVERALL:
				return xOverall;
			case Y_OVERALL:
				return yOverall;
			case Z_OVERALL:
				return zOverall;
			case LEFT_EXCESS:
				return leftExcess;
			case FRONT_EXCESS:
				return frontExcess;
			case UP_EXCESS:
				return upExcess;
			default:
				throw new IllegalArgumentException(
						"Dimension " + dimension + " is not available on " + this);
		}
	}

	public String shortDescription() {
		return shortDescription;
	}

	public boolean isDisplayable() {
		return isDisplayable;
	}

	public boolean isRoom() {
		return isRoom;
	}

	/** The raw reference pattern, null if there is no pattern */
	public String rawReferencePattern() {
		return referencePattern;
	}

	@Override
	public Collection<ServerTag> tags() {
		return tags;
	}

	public final String providerName() {
		return providerName;
	}

	public final String family() {
		return family;
	}

	public boolean hasFamily() {
		return family != null;
	}

	public final String subfamily() {
		return subfamily;
	}

	public boolean hasSubfamily() {
		return subfamily != null;
	}

	public final String materials() {
		return materials;
	}

	public boolean hasProviderName() {
		return providerName != null;
	}

	@Override
	public BigDecimal weight() {
		return weight;
	}

	@Override
	public BigDecimal sortingPrice() {
		// Sorts by the base price only, ignoring options and any linked configuration.
		return price;
	}

	public final Integer parcelCount() {
		return parcelCount;
	}

	public boolean hasParcelCount() {
		return parcelCount != null;
	}

	public final ParametricConfiguration parametricConfiguration() {
		return parametricConfiguration;
	}

	public final VolumeCheckerWorkspace volumeCheckerWorkspace() {
		return volumeCheckerWorkspace;
	}

	@Override
	public String internalReference() {
		return internalReference;
	}

	@Override
	public String categoriesAsString() {
		return null;
	}

	public Long assemblyId() {
		return assemblyId;
	}

	public String description() {
		return description;
	}

	public String externalName() {
		// Falls back to the base name field, not to name(), so option name overrides are not
		// applied here.
		return externalName != null ? externalName : name;
	}

	public List<FurnitureVariant> availableVariants() {
		return availableVariants;
	}

	public FurnitureVariant currentVariant() {
		return currentVariant;
	}

	@Override
	public FurnitureVariant furnitureVariant() {
		return currentVariant;
	}

	public Long defaultShadeCategoryId() {
		return defaultShadeCategoryId;
	}

	public Long defaultThemeId() {
		return defaultThemeId;
	}

	public Long dressingId() {
		return dressingId;
	}

	public final List<FurnitureDynamicField> dynamicFields() {
		return dynamicFields;
	}

	public int getCommentsNumber() {
		return commentsNumber;
	}

	public float getPopularity() {
		return popularity;
	}

	public final ServerProductType getType() {
		return type;
	}

	@Override
	public final Configuration configuration() {
		return linkedConfig;
	}

	public void linkTo(Configuration linkedConfig) {
		// Passing null unlinks the furniture; pricing getters then use a temporary configuration
		// and configuration-based lookups return empty or null.
		this.linkedConfig = linkedConfig;
	}

	@Override
	public Furniture linkedFurniture() {
		return this;
	}

	@Override
	public Set<Long> optionItemIds() {
		return optionItemIds;
	}

	@Override
	public OptionManager optionManager() {
		return option;
	}

	@Override
	public Modifiable parentModifiable() {
		return null;
	}

	@Override
	public Optionable parentOptionable() {
		return null;
	}

	@Override
	public List<Photo> photos() {
		return photos;
	}

	@Override
	public List<Document> webArFiles() {
		return webArFiles;
	}

	@Override
	public String targetOverrideType() {
		return "furniture";
	}

	@Override
	public Map<Pair2, BaseTargetOverride> targetOverrides() {
		return targetOverrides;
	}

	public boolean hasDiameter() {
		return diameter != null;
	}

	public boolean hasVolume() {
		return volume != null;
	}

	public boolean hasWeight() {
		return weight != null;
	}

	public boolean hasSymbols() {
		return symbols != null;
	}

	public boolean displayPriceOriginalValue() {
		return originalDisplayPrice;
	}

	@Override
	public boolean areDocumentsFilled() {
		return areDocumentsFilled;
	}

	/** Parametric configuration for this furniture */
	private final ParametricConfiguration parametricConfiguration;
	private final VolumeCheckerWorkspace volumeCheckerWorkspace;
	/** Is this furniture a room and display-able? */
	private final boolean isDisplayable;
	private final boolean isRoom;
	private final Long assemblyId;
	/** Available variants */
	private final List<FurnitureVariant> availableVariants = new ArrayList<>();
	/** Dynamic fields */
	private final List<FurnitureDynamicField> dynamicFields = new ArrayList<>();
	/** Target overrides */
	private final Map<Pair2, BaseTargetOverride> targetOverrides = new HashMap<>();
	private final List<Photo> photos = new ArrayList<>();
	/**
	 * Videos are public and mutable, unlike photos and webArFiles, which are exposed only through
	 * getters.
	 */
	public final List<Video> videos = new ArrayList<>();
	private final List<Document> webArFiles = new ArrayList<>();
	private final Collection<ServerTag> tags = new HashSet<>();
	private final OptionManager option = new OptionManager(this);
	private final Long defaultShadeCategoryId;
	private final Long defaultThemeId;
	private final Long dressingId;
	/**
	 * Not final because setType assigns it after construction; copy() carries it over directly.
	 */
	private ServerProductType type;
	public final Long structureId;
	/** Predefined project, if any */
	public final Long predefinedProjectId;
	// Cached results
	private FCollection collection;
	/**
	 * Null until accessoryConfig() first loads it.
	 */
	private AccessoryConfig accessoryConfig;
	/**
	 * Null until shadeConfig() first resolves it, then never null.
	 */
	private ShadeConfig shadeConfig;
	/** Linked main configuration, might be null */
	private Configuration linkedConfig;
	/** Ids of linked option items, null until one is added */
	private Set<Long> optionItemIds;
	/**
	 * False until setDocumentsFilled marks it; copy() keeps the current value.
	 */
	private boolean areDocumentsFilled;
	private FurnitureVariant currentVariant;
	private FurnitureVariant defaultVariant;
	private final String externalName;
	private final String reference;
	private final String internalReference;
	/**
	 * Holds a variant id requested before that variant was added; cleared by addVariant when the
	 * variant arrives.
	 */
	private Long pendingVariantId;
	private final ReferencePatternManager referencePatternManager;
	/**
	 * Null means not computed yet; see isHighlighted().
	 */
	private Boolean isHighlighted;
	/** The raw reference pattern, null if there is no pattern */
	private final String referencePattern;
	/** Short description */
	private final String shortDescription;
	/** Description */
	private final String description;
	public final String commercialDescription;
	public final String technicalDescription;
	/** Product advantages */
	public final String productAdvantages;
	/** Product url */
	private final String url;
	/** Number of comments */
	private final int commentsNumber;
	/** Popularity */
	private final float popularity;
	/**
	 * Base price used as the fallback when the selected option has no price of its own.
	 */
	private final BigDecimal price;
	private final BigDecimal ecotax;
	private final BigDecimal vat;
	private final String ecomobilierCode;
	private final BigDecimal ecomobilier;
	/** Cost price */
	private final BigDecimal costPrice;
	private final BigDecimal startingPrice;
	private final BigDecimal startingEcomobilier;
	private final BigDecimal startingEcotax;
	private final BigDecimal startingPromoPrice;
	private final String symbols;
	private final BigDecimal x;
	private final BigDecimal y;
	private final BigDecimal z;
	private final BigDecimal xOverall;
	private final BigDecimal yOverall;
	private final BigDecimal zOverall;
	private final BigDecimal leftExcess;
	private final BigDecimal frontExcess;
	private final BigDecimal upExcess;
	/** Diameter, may be null */
	public final BigDecimal diameter;
	public final BigDecimal volume;
	private final BigDecimal weight;
	/** Max load */
	public final BigDecimal maxLoad;
	private final ProductType typeFromClassifier;
	private final Long typeId;
	private final String size;
	private final String materials;
	private final String color;
	private final String providerName;
	private final String family;
	private final String subfamily;
	private final Integer parcelCount;
	private final CollisionStatus collisionStatus;
	/** If we should display price or not */
	private final boolean originalDisplayPrice;
	public final boolean overrideLocationRenaming;
	public final boolean overrideZoneRenaming;
	/** Sets whether to display themes for this furniture */
	public final boolean displayThemes;
	/** Set if furniture is modular or not */
	private final boolean isModular;
	/** Set if furniture is buyable or not */
	public final boolean isBuyable;
	public final boolean isForcingPOIUsage;
	public final boolean isForcingPOIUsageServerValue;
	/** Highlight period bounds, as timestamps in seconds */
	private final Long highlightStartDate;
	private final Long highlightEndDate;

	public final DimensionsMode dimensionsMode;
	/**
	 * Already rewritten by the constructor, or null when the given id could not be parsed.
	 */
	public final String defaultConfigId;
	public final String rawThemeConfigTarget;
	public final Set<String> themeConfigTargets;
	/**
	 * Fixed at construction from predefinedProjectId and isRoom.
	 */
	public final boolean canBeAddedToCart;

	@Override
	public boolean isMirrored(AccessoryMirrorAxis... mirrorAxis) {
		return false;
	}

	@Override
	public boolean hasReferencePattern() {
		return referencePatternManager != null;
	}

	/** Modular unless forced to be used as a POI */
	public boolean isModular() {
		return isModular && !isForcingPOIUsage;
	}

	private static RuntimeException rethrow(Throwable t) {
		// The explicit type argument makes the generic throws clause unchecked, so a checked
		// Throwable can leave without being declared; the RuntimeException return type lets
		// callers write "throw rethrow(t)" so the compiler sees the path ends.
		return Furniture.<RuntimeException>uncheckedThrow2(t);
	}

	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException uncheckedThrow2(Throwable e) throws E {
		// The cast is erased at runtime, so the original Throwable is thrown as it is, without
		// wrapping.
		throw (E) e;
	}
}
