/*
 * Holds a target's stored settings, read in from a mutable TargetTempData holder; fillTempData can
 * write them back into one, so a copy is made by filling a holder and passing it to a subclass
 * constructor. The overridable getters (name, position, recap visibility, config target(s),
 * guidance, price-category linking) return the stored value until setTargetedModifiables attaches
 * a Configuration, and from then on ask that configuration for the value of the matching
 * OverrideType. rawValueOf always gives the stored value. The static helpers filter a map of
 * targets by overridability and config-target match. Ordering uses a sorting order taken once from
 * the catalog and cached, and fileable info is also computed lazily on first request.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.photos.PhotoableSingle;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.CommonUtils;
import app.util2.Pair2;
import app.util2.TextUtils2;

/**
 * Used to link Themes with Configurations.
 */
public abstract class BaseTarget
        implements Comparable<BaseTarget>, PhotoableSingle, Serializable, ItemSorting.Sortable {

    private final long id;

    private final String name;

    private final String configTarget;

    /**
     * Set form of configTarget, built once in the constructor with TextUtils2.splitToSet; it is
     * what configTargets() and rawValueOf(CONFIG_TARGETS) return when no configuration is
     * targeted.
     */
    private final Set<String> configTargets;

    private final String guidance;

    private final int position;

    private final boolean isVisibleInRecap;

    /**
     * The only non-final setting: setOverridable may change it after construction, which affects
     * overridableTargets, fillTempData and toString.
     */
    private boolean overridable;

    private final boolean filterable;

    private final boolean autoAddOnTheme;

    public final boolean isMasterTarget;

    public final boolean isLinkedToSimilarTargets;

    private final boolean isLinkedUsingPriceCategories;

    private final boolean autoApplyOnModule;
    /**
     * Forced to true by the constructor whenever autoApplyOnModule is true.
     */
    private final boolean autoApplyEverywhere;

    private final Catalog catalog;

    /**
     * Neither this flag nor photo passes through TargetTempData; fillExtraInformation carries them
     * to a copy.
     */
    private boolean areDocumentsFilled;

    private Photo photo;

    /**
     * Cache for getFileableInfo, filled from getFileableInfoInternal on first request.
     */
    protected Pair2 fileableInfo;

    /**
     * Use this to fill in temp data objects to be passed to the constructor.
     */
    public final void fillTempData(final TargetTempData target) {
        // Writes the current overridable value, which may differ from the one given at
        // construction. It also writes autoApplyEverywhere after the constructor's OR, so a round
        // trip keeps it true. configTargets is not written because the constructor derives it
        // again from configTarget.
        target.id = id;
        target.name = name;
        target.configTarget = configTarget;
        target.guidance = guidance;
        target.position = position;
        target.isVisibleInRecap = isVisibleInRecap;
        target.overridable = overridable;
        target.filterable = filterable;
        target.autoAddOnTheme = autoAddOnTheme;
        target.isMasterTarget = isMasterTarget;
        target.isLinkedToSimilarTargets = isLinkedToSimilarTargets;
        target.isLinkedUsingPriceCategories = isLinkedUsingPriceCategories;
        target.autoApplyEverywhere = autoApplyEverywhere;
        target.autoApplyOnModule = autoApplyOnModule;
        target.catalog = catalog;
    }

    public BaseTarget(final TargetTempData targetTempData) {
        id = targetTempData.id;
        name = targetTempData.name;
        configTarget = targetTempData.configTarget;
        configTargets = TextUtils2.splitToSet(configTarget);
        guidance = targetTempData.guidance;
        position = targetTempData.position;
        isVisibleInRecap = targetTempData.isVisibleInRecap;
        overridable = targetTempData.overridable;
        filterable = targetTempData.filterable;
        autoAddOnTheme = targetTempData.autoAddOnTheme;
        isMasterTarget = targetTempData.isMasterTarget;
        isLinkedToSimilarTargets = targetTempData.isLinkedToSimilarTargets;
        isLinkedUsingPriceCategories = targetTempData.isLinkedUsingPriceCategories;
        autoApplyOnModule = targetTempData.autoApplyOnModule;
        // Example: autoApplyOnModule true and autoApplyEverywhere false in the holder gives
        // autoApplyEverywhere() true, while autoApplyOnModuleOnly() still reports true.
        autoApplyEverywhere = targetTempData.autoApplyEverywhere || autoApplyOnModule;
        catalog = targetTempData.catalog;
    }

    /**
     * Fills a new target with extra information (additionnal doc...) of a base one.
     *
     * @param baseTarget target to be filled with extra information.
     */
    public final void fillExtraInformation(final BaseTarget baseTarget) {
        // Writes into the argument, not into this target, covering the state that fillTempData
        // leaves out; going through setPhoto lets a subclass override take part.
        baseTarget.areDocumentsFilled = areDocumentsFilled;
        baseTarget.setPhoto(photo);
    }

    /**
     * @return whether or not this target's config target corresponds to one of the requested values
     */
    public abstract boolean matches(final Collection<String> comparesTo);

    /**
     * @return this as a string for linking with a theme.
     */
    public abstract String targetAsString();

    /**
     * @return all targets that can be overriden from the catalog.
     */
    public static <TARGET extends BaseTarget> Collection<TARGET> overridableTargets(
            final Map<Long, TARGET> targetMap,
            final String... themeTargets) {
        // Passing false means only targets whose overridable() is true are kept.
        return targetsInternal(targetMap, false, themeTargets);
    }

    /**
     * @return all urnTargets corresponding to config targets.
     */
    public static <TARGET extends BaseTarget> Collection<TARGET> targets(
            final Map<Long, TARGET> targetMap, final String... themeTargets) {
        // Passing true skips the overridable check, so only the config-target match applies.
        return targetsInternal(targetMap, true, themeTargets);
    }

    /**
     * @return all urnTargets possibly corresponding to config targets.
     */
    private static <TARGET extends BaseTarget> Collection<TARGET> targetsInternal(
            final Map<Long, TARGET> targetMap,
            final boolean getNotOverridable,
            final String... themeTargets) {
        final ArrayList<TARGET> matchingTargets = new ArrayList<>();
        // A null or empty themeTargets turns the match filter off, so targets(map) returns every
        // value and overridableTargets(map) returns every overridable one; results follow the
        // map's iteration order.
        final List<String> asList =
                themeTargets != null && themeTargets.length > 0
                ? Arrays.asList(themeTargets)
                : null;
        for (final TARGET target : targetMap.values()) {
            // Both conditions must hold; matches is called only when a non-empty filter list
            // exists.
            if ((getNotOverridable || target.overridable())
                    && (asList == null || target.matches(asList))) {
                matchingTargets.add(target);
            }
        }
        return matchingTargets;
    }

    public final void setOverridable(final boolean overridable) {
        this.overridable = overridable;
    }

    public final boolean overridable() {
        return this.overridable;
    }

    public boolean isRemovable() {
        // Default for every target; subclasses may override it.
        return false;
    }

    public final long id() {
        return this.id;
    }

    //==============================================================================================
    // Overridable getters.
    //==============================================================================================

    protected Configuration targetedConfiguration;

    protected Accessory targetedAccessory;

    /**
     * You may set the modifiable objects from which extra information can be retrieved when using
     * {@link #name()}, {@link #guidance()} and {@link #sortingPosition()}.
     */
    public void setTargetedModifiables(
            final Configuration configuration, final Accessory accessory) {
        // Passing a null configuration sends every overridable getter back to its stored value;
        // the accessory is only forwarded to targetValueInternal.
        targetedConfiguration = configuration;
        targetedAccessory = accessory;
    }

    public abstract Modifiable.ModifiableType modifiableType();

    /**
     * @see BaseTargetOverride.OverrideType#NAME
     */
    public String getRawName() {
        // Stored name, even while a configuration is targeted; name() is the overridable form.
        return name;
    }

    /**
     * @see BaseTargetOverride.OverrideType#NAME
     */
    public final String name() {
        // With a targeted configuration, that configuration's targetValueInternal receives this
        // target, the accessory and NAME, and its result is cast to String.
        return targetedConfiguration == null
               ? name
               : (String) targetedConfiguration.targetValueInternal(
                        this, targetedAccessory, BaseTargetOverride.OverrideType.NAME
                );
    }

    /**
     * @see BaseTargetOverride.OverrideType#POSITION
     */
    @Override
    public int sortingPosition() {
        // The configuration's result is cast to Integer and unboxed, so a null result there throws
        // NullPointerException.
        return targetedConfiguration == null
               ? position
               : (Integer)
                       targetedConfiguration.targetValueInternal(
                               this,
                               targetedAccessory,
                               BaseTargetOverride.OverrideType.POSITION
                       );
    }

    /**
     * @see BaseTargetOverride.OverrideType#IS_VISIBLE_IN_RECAP
     */
    public final boolean isVisibleInRecap() {
        // Same lookup as sortingPosition, unboxed from Boolean, so a null result throws
        // NullPointerException.
        return targetedConfiguration == null
               ? isVisibleInRecap
               : (Boolean)
                       targetedConfiguration.targetValueInternal(
                               this,
                               targetedAccessory,
                               BaseTargetOverride.OverrideType.IS_VISIBLE_IN_RECAP
                       );
    }

    /**
     * @see BaseTargetOverride.OverrideType#CONFIG_TARGET
     */
    public final String configTarget() {
        return targetedConfiguration == null
               ? configTarget
               : (String) targetedConfiguration.targetValueInternal(
                        this, targetedAccessory, BaseTargetOverride.OverrideType.CONFIG_TARGET
                );
    }

    /**
     * @see BaseTargetOverride.OverrideType#CONFIG_TARGETS
     */
    public final Set<String> configTargets() {
        // Unchecked cast: the configuration's value for CONFIG_TARGETS is assumed to be a Set of
        // strings.
        return targetedConfiguration == null
               ? configTargets
               : (Set<String>)
                       targetedConfiguration.targetValueInternal(
                               this,
                               targetedAccessory,
                               BaseTargetOverride.OverrideType.CONFIG_TARGETS
                       );
    }

    /**
     * @see BaseTargetOverride.OverrideType#GUIDANCE
     */
    public final String guidance() {
        return targetedConfiguration == null
               ? guidance
               : (String) targetedConfiguration.targetValueInternal(
                        this, targetedAccessory, BaseTargetOverride.OverrideType.GUIDANCE
                );
    }

    /**
     * @see BaseTargetOverride.OverrideType#IS_LINKED_USING_PRICE_CATEGORIES
     */
    public final boolean isLinkedUsingPriceCategories() {
        return targetedConfiguration == null
               ? isLinkedUsingPriceCategories
               : (Boolean)
                       targetedConfiguration.targetValueInternal(
                               this,
                               targetedAccessory,
                               BaseTargetOverride.OverrideType.IS_LINKED_USING_PRICE_CATEGORIES
                       );
    }

    /**
     * @return whether this targets accessories or not
     */
    public final boolean isLocation() {
        // Decided only by the subclass's modifiableType.
        return modifiableType() == Modifiable.ModifiableType.ACCESSORIES;
    }

    /**
     * @return whether this targets shades or not
     */
    public final boolean isZone() {
        // compareTo uses this to choose whether equal ids short-circuit to 0.
        return modifiableType() == Modifiable.ModifiableType.SHADES;
    }

    public final boolean filterable() {
        return filterable;
    }

    public final boolean autoAddOnTheme() {
        return autoAddOnTheme;
    }

    public final boolean autoApplyEverywhere() {
        // Also true when only autoApplyOnModule was given, because of the constructor's OR.
        return autoApplyEverywhere;
    }

    public final boolean autoApplyOnModuleOnly() {
        return autoApplyOnModule;
    }

    /**
     * @return whether or not themes are automatcally added and removed from these two according to
     * the targets they are linked to.
     */
    public final Pair2 shouldLinkAutoApplyTo(final BaseTarget otherTarget) {
        // Result cases: the same id gives (true, false); if this target links to similar targets,
        // the first value is whether the two effective config-target sets share an element and the
        // second is true; otherwise (false, false). Only this target's isLinkedToSimilarTargets
        // flag is checked, and configTargets() honours any targeted configuration.
        if (otherTarget.id == this.id) {
            return new Pair2(true, false);
        }
        if (isLinkedToSimilarTargets) {
            return new Pair2(
                    CommonUtils.containsAny(configTargets(), otherTarget.configTargets()), true
            );
        }
        return new Pair2(false, false);
    }

    /**
     * Called through getFileableInfo, which caches its result.
     */
    public abstract Pair2 getFileableInfoInternal();

    /**
     * Returns the value stored in this target for the given override type, ignoring any targeted
     * configuration.
     */
    public Object rawValueOf(final BaseTargetOverride.OverrideType overrideType) {
        // Same values the getters give with no targeted configuration. ROTATION_INCREMENT has no
        // stored counterpart here, so it reaches the default and throws.
        switch (overrideType) {
            case CONFIG_TARGET:
                return configTarget;
            case CONFIG_TARGETS:
                return configTargets;
            case GUIDANCE:
                return guidance;
            case IS_VISIBLE_IN_RECAP:
                return isVisibleInRecap;
            case IS_LINKED_USING_PRICE_CATEGORIES:
                return isLinkedUsingPriceCategories;
            case NAME:
                return name;
            case POSITION:
                return position;
            default:
                throw new IllegalArgumentException(
                        "Unsupported override type " + overrideType
                );
        }
    }

    //==============================================================================================
    // Sorting.
    //==============================================================================================

    private SortingOrder cachedSorting;

    /**
     * Subclasses choose the order from the catalog's ItemSorting; the result is cached by
     * sortingOrderWithCache.
     */
    public abstract SortingOrder sortingOrder(final ItemSorting itemSorting);

    /**
     * Returns the catalog's sorting order for this target, cached after the first call.
     */
    public final SortingOrder sortingOrderWithCache() {
        if (cachedSorting == null) {
            // Uses the catalog from TargetTempData, so a null catalog throws NullPointerException
            // here; a null result is not cached and is asked for again on the next call.
            cachedSorting = sortingOrder(catalog.sorting());
        }
        // NAME_ASC is used whenever the subclass gives no order.
        return cachedSorting == null ? SortingOrder.NAME_ASC : cachedSorting;
    }

    @Override
    public int compareTo(final BaseTarget target) {
        // Equal ids give 0 only when both targets are zones or both are not; example: two zones
        // with id 5 compare as 0, while a zone and a non-zone with id 5 go on to
        // ItemSorting.compare using this target's order.
        if (isZone() == target.isZone()) {
            final int idCmp = CommonUtils.compareNullable(this.id, target.id);
            if (idCmp == 0) {
                return idCmp;
            }
        }
        return ItemSorting.compare(this, target, sortingOrderWithCache());
    }

    @Override
    public String sortingFamily() {
        // Every target sorts with an empty family.
        return "";
    }

    @Override
    public BigDecimal sortingPrice() {
        // This allows us to sort targets as if they were products.
        return BigDecimal.ZERO;
    }

    /**
     * @return {@link BaseTargetOverride.OverrideType#NAME}
     */
    @Override
    public String sortingName() {
        // Goes through name(), so a targeted configuration's name override is used for sorting.
        return name();
    }

    @Override
    public String toString() {
        // Uses the stored name field rather than name().
        return name + (overridable ? " is overridable" : " not overridable") + " (" + id + ")";
    }

    @Override
    public boolean equals(final Object other) {
        // Requires the exact same class, so two different subclasses sharing an id are not equal.
        return other != null && other.getClass().equals(getClass())
                && ((BaseTarget) other).id == this.id;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Depends only on id, matching equals.
        hash = CommonUtils.combineHash(hash, id);
        return hash;
    }

    @Override
    public Photo photo() {
        return photo;
    }

    @Override
    public void setPhoto(final Photo photo) {
        this.photo = photo;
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
    public final Pair2 getFileableInfo() {
        // A null result from getFileableInfoInternal leaves the cache empty, so the next call
        // computes it again.
        if (fileableInfo == null) {
            fileableInfo = getFileableInfoInternal();
        }
        return fileableInfo;
    }

    /**
     * Mutable holder with public fields, read once by the BaseTarget constructor and filled by
     * fillTempData.
     */
    public static class TargetTempData {
        public long id;
        public String name;
        public String configTarget;
        public String guidance;
        public int position;
        public boolean isVisibleInRecap;
        public boolean overridable;
        public boolean filterable;
        public boolean autoAddOnTheme;
        public boolean isMasterTarget;
        public boolean isLinkedToSimilarTargets;
        public boolean isLinkedUsingPriceCategories;
        public boolean autoApplyEverywhere;
        public boolean autoApplyOnModule;
        public Catalog catalog;
    }
}
