/*
 * Works out which accessories and shades form the module a Modifiable belongs to, where that
 * module sits counted from the left, and the module's prices, eco charges and weight. Nearly every
 * public method first climbs to the module root with findModuleRoot and then runs the matching
 * Internal method on the root's manager, so the lists and prices always come from the root. Price
 * values are delegated to the configuration's module pricing with the root manager passed as the
 * module, with zero or null returned when there is no configuration. The accessory, shade and
 * index results are cached behind dirty flags, so invalidateModule or invalidateModuleShades must
 * be called after the assembly changes or stale results are returned.
 */
package com.talrerel.osmose.core.model.objects.runtime.configuration;

import app.callbacks.Transform1;

import com.talrerel.osmose.core.model.enums.assembly.LocationOrientation;
import com.talrerel.osmose.core.model.enums.prices.PriceDisplayMode;
import com.talrerel.osmose.core.model.enums.prices.PromoPriceEnabling;
import com.talrerel.osmose.core.model.enums.prices.TaxMode;
import com.talrerel.osmose.core.model.enums.prices.UserPriceChoice;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.Optionable;
import com.talrerel.osmose.core.model.interfaces.Priceable;
import com.talrerel.osmose.core.model.interfaces.Weightable;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.options.OptionManager;
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation;
import com.talrerel.osmose.core.model.objects.server.BaseTarget;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Shade;
import com.talrerel.osmose.core.model.utils.WeightUtils;

import app.catalog2.PriceGetter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.util2.Pair2;

public class ModuleManager
    implements Priceable,
        Serializable,
        Weightable {
  /**
   * The flags start dirty so the first read of each cache computes it; each one is cleared only by
   * the method that refills its cache.
   */
  private boolean areModuleAccessoriesDirty = true;
  private boolean isModuleIndexDirty = true;
  private boolean areModuleShadesDirty = true;

  /**
   * Both caches are refilled in place, and the accessors return these same list objects, so a
   * caller that changes a returned list changes the cache.
   */
  private final List<Accessory> accessoriesOfModule = new ArrayList<>();
  private final List<Shade> shadesOfModule = new ArrayList<>();
  private final Modifiable modifiable;
  private int moduleIndexFromLeft;

  /**
   * Used both as the left index of the structure module and as the idAsParent value that marks the
   * structure as the module root.
   */
  private static final int STRUCTURE_INDEX = -1;

  public ModuleManager(Modifiable modifiable) {
    this.modifiable = modifiable;
  }

  /**
   * In a modular configuration only a modular Modifiable (a module root) collects anything, and
   * any other manager caches an empty list. In a non-modular configuration every accessory of the
   * configuration is in the single module. With no configuration the result is empty but still
   * marked clean.
   */
  private List<Accessory> accessoriesOfModuleInternal() {
    if (areModuleAccessoriesDirty) {
      accessoriesOfModule.clear();
      Configuration configuration = configuration();
      if (configuration != null) {
        if (configuration.isModular()) {
          if (modifiable.isModular()) {
            findAccessoriesFromModuleRoot(accessoriesOfModule, configuration, modifiable);
          }
        } else {
          accessoriesOfModule.addAll(configuration.accessories().values());
        }
      }
      areModuleAccessoriesDirty = false;
    }
    return accessoriesOfModule;
  }

  /**
   * Finds the module's position from the left, where the structure module is -1. It first looks
   * for a module accessory with a modular LEFT location that is occupied, and then ranks this
   * module one past the occupant. Otherwise it decides from how the module root is attached to its
   * parent.
   */
  private int computeModuleIndexFromLeft() {
    Configuration configuration = configuration();
    if (configuration == null) {
      return STRUCTURE_INDEX; // This should not happen.
    }
    // This goes through the public accessor so that the root's list is used even when this manager
    // is not the root.
    final List<Accessory> allAccessoriesOfModule = accessoriesOfModule();
    Accessory onLeft = null;
    BaseTarget location = null;
    // The list is in depth-first order from the root, so the first accessory with a modular LEFT
    // location wins.
    for (Accessory accessory : allAccessoriesOfModule) {
      location = locationOf(configuration, accessory, LocationOrientation.LEFT);
      if (location != null) {
        onLeft = accessory;
        break;
      }
    }
    final int onLeftIndex;
    Accessory anchor;
    // location is non-null whenever onLeft is, because both are set together in the loop above.
    // Example: if the anchor belongs to a module whose index is 3, this module gets 4.
    if (onLeft != null
        && (anchor = configuration.accessoryOnParentAndLocation(onLeft.idAsParent(), location.id())) != null) {
      onLeftIndex = indexFromAccessoryOnTheLeft(allAccessoriesOfModule, anchor);
    } else {
      // Reached when nothing sits on a left modular location. A root that is not an Accessory is
      // treated as the structure.
      Modifiable root = findModuleRoot().modifiable;
      if (!(root instanceof Accessory)) {
        return -1; // Structure is not in a proper module.
      }
      Accessory accessory = ((Accessory) root);
      AssemblyLocation assemblyLocation = accessory.parentLocation();
      Modifiable parentModifiable = accessory.parentModifiable();
      if (assemblyLocation == null || parentModifiable == null) {
        return 0; // The module is attached to a corner.
      }
      // Here the module hangs directly on a low-level parent, so the parent's own LEFT modular
      // target decides the index. The module gets 1 if that target is missing, is the one the
      // module is attached to, or is empty.
      if (parentModifiable.level() <= 0) { // MUR
        BaseTarget bestLeftTarget = locationOf(configuration, parentModifiable, LocationOrientation.LEFT);
        if (bestLeftTarget == null) {
          return 1;
        }
        if (assemblyLocation.id() == bestLeftTarget.id()) {
          return 1;
        }
        Accessory bestLeftAccessory = configuration.accessoryOnParentAndLocation(parentModifiable.idAsParent(), bestLeftTarget.id());
        if (bestLeftAccessory == null) {
          return 1;
        }
        onLeftIndex = indexFromAccessoryOnTheLeft(allAccessoriesOfModule, bestLeftAccessory);
      } else {
        // Parents above level zero are cast to Accessory. Hanging on a parent's RIGHT location
        // places the module one past the parent's module, and LEFT gives 1. Any other orientation
        // reuses the parent's index without adding one.
        Accessory parentAccessory = (Accessory) parentModifiable;
        switch (assemblyLocation.orientation()) {
          case RIGHT:
            onLeftIndex = indexFromAccessoryOnTheLeft(allAccessoriesOfModule, parentAccessory);
            break;
          case LEFT:
            return 1;
          default:
            return indexFromAccessoryOnTheLeft(allAccessoriesOfModule, parentAccessory);
        }
      }
    }
    return onLeftIndex + 1;
  }

  private Configuration configuration() {
    return modifiable.configuration();
  }

  /**
   * Like the other price Internal methods, this expects to run on the root manager, because the
   * configuration's module pricing receives this manager as the module.
   */
  private BigDecimal costPriceInternal() {
    Configuration configuration = configuration();
    if (configuration == null) {
      return BigDecimal.ZERO;
    }
    return configuration.prices().modules().costPrice(this);
  }

  /**
   * A single accessory carries its own code, and every other kind of root takes the
   * configuration's code.
   */
  private String ecomobilierCodeInternal() {
    if (modifiable instanceof Accessory) {
      // Individual accessory
      return ((Accessory) modifiable).ecomobilierCode();
    } else {
      // Module, structure or configuration
      Configuration configuration = configuration();
      if (configuration == null) {
        return null;
      }
      return configuration.ecomobilierCode();
    }
  }

  private BigDecimal ecomobilierInternal() {
    Configuration configuration = configuration();
    if (configuration == null) {
      return BigDecimal.ZERO;
    }
    return configuration.prices().modules().ecomobilier(this);
  }

  private String ecotaxAsStringInternal() {
    Configuration configuration = configuration();
    if (configuration == null) {
      return null;
    }
    return configuration.prices().modules().ecotaxAsString(this);
  }

  private BigDecimal ecotaxInternal() {
    Configuration configuration = configuration();
    if (configuration == null) {
      return BigDecimal.ZERO;
    }
    return configuration.prices().modules().ecotax(this);
  }

  /**
   * Walks depth-first from the given Modifiable, adding each parent before its children. Descent
   * stops at modular children because they start modules of their own. A root that is not an
   * Accessory (for example the structure) is not itself added.
   */
  private static void findAccessoriesFromModuleRoot(List<Accessory> accessories, Configuration configuration, Modifiable modifiable) {
    if (modifiable instanceof Accessory) accessories.add((Accessory) modifiable);
    for (Accessory accessory : configuration.accessoriesOnParent(modifiable.idAsParent())) {
      if (!accessory.isModular()) {
        findAccessoriesFromModuleRoot(accessories, configuration, accessory);
      }
    }
  }

  /**
   * In a non-modular configuration every manager resolves to the structure's manager. Otherwise it
   * climbs parent links until it finds a modular Modifiable, and if none is found it stops at the
   * topmost ancestor. A null configuration skips the first branch and still climbs.
   */
  private ModuleManager findModuleRoot() {
    Configuration configuration = configuration();
    if (configuration != null && !configuration.isModular()) {
      return configuration.structure().moduleManager();
    }
    Modifiable module = modifiable;
    while (!module.isModular()) {
      Modifiable parent = module.parentModifiable();
      if (parent == null) {
        return module.moduleManager();
      } else {
        module = parent;
      }
    }
    return module.moduleManager();
  }

  /**
   * A single module member with a crossed-out price is enough. The members checked include shades
   * and, for the structure module, the furniture.
   */
  private boolean hasCrossedOutPriceInternal() {
    for (Priceable priceable : priceablesablesOfModule()) {
      if (priceable.hasCrossedOutPrice()) return true;
    }
    return false;
  }

  private boolean hasPromoPriceInternal() {
    for (Priceable priceable : priceablesablesOfModule()) {
      if (priceable.hasPromoPrice()) return true;
    }
    return false;
  }

  /**
   * An anchor inside this module counts as 1. Otherwise it takes the anchor's own cached module
   * index, which may in turn compute further to the left through other managers.
   */
  private static int indexFromAccessoryOnTheLeft(List<Accessory> allAccessoriesOfModule, Accessory accessoryOnLeft) {
    return allAccessoriesOfModule.contains(accessoryOnLeft) ? 1 : accessoryOnLeft.moduleManager().moduleIndexFromLeft();
  }

  /**
   * Returns the first target in allTargets order whose orientation matches and that
   * isModularLocation accepts, given whatever accessory occupies it (which may be null). Returns
   * null when no target qualifies.
   */
  private static AssemblyLocation locationOf(Configuration configuration, Modifiable modifiable, LocationOrientation orientation) {
    Iterable<AssemblyLocation> locations = modifiable.allTargets(Modifiable.ModifiableType.ACCESSORIES);
    for (AssemblyLocation location : locations) {
      if (location.orientation() == orientation) {
        Accessory onTarget = configuration.accessoryOnParentAndLocation(modifiable.idAsParent(), location.id());
        if (location.isModularLocation(onTarget)) {
          return location;
        }
      }
    }
    return null;
  }

  private String priceAsStringInternal() {
    Configuration configuration = configuration();
    if (configuration == null) {
      return null;
    }
    return configuration.prices().modules().priceAsString(this);
  }

  private BigDecimal priceInternal() {
    Configuration configuration = configuration();
    if (configuration == null) {
      return BigDecimal.ZERO;
    }
    return configuration.prices().modules().price(this);
  }

  private Pair2 promoValidityDatesInternal() {
    return ConfigurationPrices.promoValidityDates(this);
  }

  /**
   * The accessory list is fetched before the shade cache is cleared, and it can be refreshed on
   * its own. Shades are collected per accessory in module order, and none are collected without a
   * configuration.
   */
  private List<Shade> shadesOfModuleInternal() {
    if (areModuleShadesDirty) {
      final List<Accessory> accessories = accessoriesOfModule();
      shadesOfModule.clear();
      final Configuration configuration = configuration();
      if (configuration != null) {
        for (Accessory accessory : accessories) {
          shadesOfModule.addAll(configuration.shadesOnParent(accessory.idAsParent()));
        }
      }
      areModuleShadesDirty = false;
    }
    return shadesOfModule;
  }

  private BigDecimal startingEcomobilierInternal() {
    Configuration configuration = configuration();
    if (configuration == null) {
      return BigDecimal.ZERO;
    }
    return configuration.prices().modules().startingEcomobilier(this);
  }

  private BigDecimal startingEcotaxInternal() {
    Configuration configuration = configuration();
    if (configuration == null) {
      return BigDecimal.ZERO;
    }
    return configuration.prices().modules().startingEcotax(this);
  }

  private BigDecimal startingPriceInternal() {
    Configuration configuration = configuration();
    if (configuration == null) {
      return BigDecimal.ZERO;
    }
    return configuration.prices().modules().startingPrice(this);
  }

  private BigDecimal startingPromoPriceInternal() {
    Configuration configuration = configuration();
    if (configuration == null) {
      return BigDecimal.ZERO;
    }
    return configuration.prices().modules().startingPromoPrice(this);
  }

  /**
   * With a configuration, the configuration's prices apply the display settings around the
   * transform. Without one, the transform is applied directly to this manager.
   */
  private <RETURN> RETURN withPriceDisplayModeInternal(
      TaxMode vat,
      PriceDisplayMode priceWithoutTaxDisplayMode,
      PriceDisplayMode priceWithTaxDisplayMode,
      UserPriceChoice userChoice,
      PromoPriceEnabling promoPriceEnabling,
      Transform1 transform
  ) {
    Configuration configuration = configuration();
    if (configuration != null) {
      return configuration.prices().withPriceDisplayMode(vat, priceWithoutTaxDisplayMode, priceWithTaxDisplayMode, userChoice, promoPriceEnabling, this, transform);
    }
    return (RETURN) transform.call(this);
  }

  /**
   * @return A list of all the {@link Optionable} of a module, excluding {@link Shade}, including the
   *         furniture for the Structure module.
   */
  public List<Optionable> accessoriesAndFurnitureOfModule() {
    // The furniture is appended only when the root's idAsParent equals -1, that is, for the
    // structure module. Shades are left out.
    ModuleManager moduleRoot = findModuleRoot();
    List<Optionable> allOptionable = new ArrayList<Optionable>(moduleRoot.accessoriesOfModuleInternal());
    if (moduleRoot.modifiable.idAsParent() == STRUCTURE_INDEX) {
      Configuration configuration = moduleRoot.configuration();
      if (configuration != null) allOptionable.add(configuration.furniture());
    }
    return allOptionable;
  }

  /** @return All the accessories of the module */
  public List<Accessory> accessoriesOfModule() {
    return findModuleRoot().accessoriesOfModuleInternal();
  }

  @Override
  public Catalog catalog() {
    return modifiable.catalog();
  }

  @Override
  public BigDecimal costPrice() {
    return findModuleRoot().costPriceInternal();
  }

  @Override
  public BigDecimal crossedOutPrice() {
    // Runs a PriceGetter through withPriceDisplayMode with promo prices disabled and every other
    // setting left null, then casts the result to BigDecimal.
    return (BigDecimal) withPriceDisplayMode(
        null, null, null,
        null,
        PromoPriceEnabling.DISABLED,
        new PriceGetter(13)
    );
  }

  @Override
  public BigDecimal ecomobilier() {
    return findModuleRoot().ecomobilierInternal();
  }

  @Override
  public String ecomobilierCode() {
    return findModuleRoot().ecomobilierCodeInternal();
  }

  @Override
  public BigDecimal ecotax() {
    return findModuleRoot().ecotaxInternal();
  }

  @Override
  public String ecotaxAsString() {
    return findModuleRoot().ecotaxAsStringInternal();
  }

  /** {@inheritDoc} */
  @Override
  public boolean hasCrossedOutPrice() {
    return findModuleRoot().hasCrossedOutPriceInternal();
  }

  /** {@inheritDoc} */
  @Override
  public boolean hasPromoPrice() {
    return findModuleRoot().hasPromoPriceInternal();
  }

  /**
   * Resets only this manager. Public reads go through the root's manager, so it is the root's
   * manager that must be invalidated. Managers whose left index was derived from this one keep
   * their cached values.
   */
  public void invalidateModule() {
    areModuleAccessoriesDirty = true;
    isModuleIndexDirty = true;
    this.accessoriesOfModule.clear();
    invalidateModuleShades();
  }

  /**
   * Shades can be invalidated on their own when only shade assignments change, with the accessory
   * cache left intact.
   */
  public void invalidateModuleShades() {
    areModuleShadesDirty = true;
    this.shadesOfModule.clear();
  }

  /**
   * True when the left index is -1, which is when the root is not an Accessory or there is no
   * configuration.
   */
  public final boolean isStructureModule() {
    return moduleIndexFromLeft() == STRUCTURE_INDEX;
  }

  /**
   * Same as accessoriesAndFurnitureOfModule, except that the structure Modifiable is appended
   * instead of the furniture.
   */
  public List<Modifiable> modifiablesOfModule() {
    ModuleManager moduleRoot = findModuleRoot();
    List<Modifiable> allModifiables = new ArrayList<>(moduleRoot.accessoriesOfModuleInternal());
    if (moduleRoot.modifiable.idAsParent() == STRUCTURE_INDEX) {
      Configuration configuration = moduleRoot.configuration();
      if (configuration != null) allModifiables.add(configuration.structure());
    }
    return allModifiables;
  }

  /**
   * @return The modifiable of the module and its modular location of the given orientation. Return
   *         null if nothing is found.
   */
  public final Pair2<Modifiable, AssemblyLocation> modularLocationForOrientation(
      LocationOrientation orientation) {
    // Checks module members in list order, so accessories come before the structure that is
    // appended last. The first member with a qualifying location is paired with it.
    Configuration configuration = configuration();
    if (configuration == null) {
      return null;
    }
    List<Modifiable> modifiablesOfModule = modifiablesOfModule();
    for (Modifiable modifiable : modifiablesOfModule) {
      AssemblyLocation location = locationOf(configuration, modifiable, orientation);
      if (location != null) {
        return new Pair2<>(modifiable, location);
      }
    }
    return null;
  }

  /**
   * @return The cached position of the module counted from the left, -1 for the structure module.
   */
  public int moduleIndexFromLeft() {
    // Computed on first use and after invalidateModule; later calls return the stored value.
    if (isModuleIndexDirty) {
      moduleIndexFromLeft = computeModuleIndexFromLeft();
      isModuleIndexDirty = false;
    }
    return moduleIndexFromLeft;
  }

  /** @return The ID of the module, based on the {@link #modifiable}. */
  public long moduleInstanceId() {
    return findModuleRoot().modifiable.idAsParent();
  }

  /**
   * @return the {@link #modifiable } name if its an accessory, or the configuration name if its
   *         {@link Configuration}
   */
  public String moduleName() {
    // Any root that is not an Accessory falls back to the name of this manager's configuration.
    Modifiable modifiable = moduleRootModifiable();
    if (modifiable instanceof Accessory) return ((Accessory) modifiable).name();
    return configuration().name();
  }

  /**
   * @return the {@link #modifiable } reference if its an accessory, or the configuration reference
   *         if its {@link Configuration}
   */
  public String moduleReference() {
    // The reference is chosen the same way as moduleName chooses the name.
    Modifiable modifiable = moduleRootModifiable();
    if (modifiable instanceof Accessory) return modifiable.reference();
    return configuration().reference();
  }

  /** @return The module root, based on the {@link #modifiable}. */
  public Modifiable moduleRootModifiable() {
    return findModuleRoot().modifiable;
  }

  /**
   * @return A list of all the {@link Optionable} of a module, including the furniture for the
   *         Structure module.
   */
  public List<Optionable> optionablesablesOfModule() {
    // Unlike accessoriesAndFurnitureOfModule, this also includes the module's shades, and it is
    // the same set as the one priceablesablesOfModule returns.
    ModuleManager moduleRoot = findModuleRoot();
    List<Optionable> allOptionable = new ArrayList<Optionable>(moduleRoot.accessoriesOfModuleInternal());
    allOptionable.addAll(moduleRoot.shadesOfModuleInternal());
    if (moduleRoot.modifiable.idAsParent() == STRUCTURE_INDEX) {
      Configuration configuration = moduleRoot.configuration();
      if (configuration != null) allOptionable.add(configuration.furniture());
    }
    return allOptionable;
  }

  @Override
  public OptionManager optionManager() {
    return null;
  }

  @Override
  public BigDecimal price() {
    return findModuleRoot().priceInternal();
  }

  @Override
  public String priceAsString() {
    return findModuleRoot().priceAsStringInternal();
  }

  @Override
  public List<Priceable> priceablesForComputations() {
    return findModuleRoot().priceablesForComputationsInternal();
  }

  public List<Priceable> priceablesForComputationsInternal() {
    // Without a configuration this returns a new empty list rather than null.
    Configuration configuration = configuration();
    if (configuration != null) {
      return configuration.prices().modules().priceablesForComputations(this);
    }
    return new ArrayList<>();
  }

  public List<Priceable> priceablesablesOfModule() {
    // This set is checked by the crossed-out and promo price tests.
    ModuleManager moduleRoot = findModuleRoot();
    final List<Priceable> allPriceable = new ArrayList<Priceable>(moduleRoot.accessoriesOfModuleInternal());
    allPriceable.addAll(moduleRoot.shadesOfModuleInternal());
    if (moduleRoot.modifiable.idAsParent() == STRUCTURE_INDEX) {
      Configuration configuration = moduleRoot.configuration();
      if (configuration != null) allPriceable.add(configuration.furniture());
    }
    return allPriceable;
  }

  @Override
  public BigDecimal rawPrice(boolean withoutPromoPrice) {
    return null;
  }

  @Override
  public Pair2 promoValidityDates() {
    return findModuleRoot().promoValidityDatesInternal();
  }

  /** @return All the {@link Shade} of the module */
  public List<Shade> shadesOfModule() {
    return findModuleRoot().shadesOfModuleInternal();
  }

  @Override
  public BigDecimal startingEcomobilier() {
    return findModuleRoot().startingEcomobilierInternal();
  }

  @Override
  public BigDecimal startingEcotax() {
    return findModuleRoot().startingEcotaxInternal();
  }

  @Override
  public BigDecimal startingPrice() {
    return findModuleRoot().startingPriceInternal();
  }

  @Override
  public BigDecimal startingPromoPrice() {
    return findModuleRoot().startingPromoPriceInternal();
  }

  /** The module VAT if consistent */
  @Override
  public BigDecimal vatIfConsistent() {
    return findModuleRoot().vatIfConsistentInternal();
  }

  /** The module VAT if consistent */
  public BigDecimal vatIfConsistentInternal() {
    return ConfigurationPrices.vatIfConsistent(this);
  }

  @Override
  public BigDecimal weight() {
    // Sums the module accessories plus the furniture for the structure module. Shades are not
    // counted.
    ModuleManager moduleRoot = findModuleRoot();
    List<Optionable> allOptionable = new ArrayList<Optionable>(moduleRoot.accessoriesOfModuleInternal());
    if (moduleRoot.modifiable.idAsParent() == STRUCTURE_INDEX) {
      Configuration configuration = moduleRoot.configuration();
      if (configuration != null) allOptionable.add(configuration.furniture());
    }
    return WeightUtils.weightSum(allOptionable);
  }

  @Override
  public <RETURN> RETURN withPriceDisplayMode(
      TaxMode vat,
      PriceDisplayMode priceWithoutTaxDisplayMode, PriceDisplayMode priceWithTaxDisplayMode,
      UserPriceChoice userChoice, PromoPriceEnabling promoPriceEnabling,
      Transform1<Priceable, RETURN> transform
  ) {
    // The typed transform is forwarded to the root, which returns the transform's result.
    return findModuleRoot().withPriceDisplayModeInternal(
        vat,
        priceWithoutTaxDisplayMode, priceWithTaxDisplayMode,
        userChoice, promoPriceEnabling,
        transform
    );
  }
}
