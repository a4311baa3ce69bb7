package com.talrerel.osmose.core.model.objects.runtime;

import com.talrerel.osmose.core.model.configuration.ModelConfiguration;

import app.callbacks.Transform1;
import app.geometry.Pose2;

import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.enums.prices.PriceDisplayMode;
import com.talrerel.osmose.core.model.enums.prices.PromoPriceEnabling;
import com.talrerel.osmose.core.model.enums.prices.TaxMode;
import com.talrerel.osmose.core.model.enums.prices.UserPriceChoice;
import com.talrerel.osmose.core.model.interfaces.Optionable;
import com.talrerel.osmose.core.model.interfaces.Priceable;
import com.talrerel.osmose.core.model.interfaces.Weightable;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurationTargets;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ModuleManager;
import com.talrerel.osmose.core.model.objects.runtime.options.OptionManager;
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import com.talrerel.osmose.core.model.objects.server.BaseTarget;
import com.talrerel.osmose.core.model.objects.server.BaseTargetOverride;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.FCollection;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import com.talrerel.osmose.core.model.objects.server.PredefinedProject;
import com.talrerel.osmose.core.model.objects.server.Shade;
import com.talrerel.osmose.core.model.objects.server.Structure;
import com.talrerel.osmose.core.model.utils.WeightUtils;

import app.util2.CommonUtils;
import app.util2.Pair2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A configured furniture: the furniture, its structure (the root of the parts, instance id -1),
 * the accessories hung on the structure and on other accessories, the shades on their zones, the
 * themes, the parametric dimensions and the state of each instance. Parts are stored under their
 * place ({@link PartInstance}, which carries the instance id); each part is linked to the
 * configuration that holds it. As a {@link Priceable}, a configuration is priced as a whole.
 */
public class Configuration implements Serializable, Comparable<Configuration>, Priceable, Weightable {
  /** The instance id under which parts hung on the structure store their parent. */
  public static final long STRUCTURE_INSTANCE_ID = -1L;

  private static final AtomicLong NEXT_INSTANCE_ID = new AtomicLong(1L);

  private long id = -1L;
  private final long instanceId;
  private Date date;
  private Furniture furniture;
  private Structure structure;
  private final Map<PartInstance, Accessory> accessories = new LinkedHashMap<>();
  private final Map<PartInstance, Shade> shades = new LinkedHashMap<>();
  private final Map<Long, InstanceState> instanceStates = new HashMap<>();
  private ThemeInstance themeInstance;
  private ThemeInstance assemblyThemeInstance;
  private ParametricInformation parametricInformation;
  private PredefinedProject predefinedProject;
  /** The furniture whose predefined project this configuration was made from. */
  public Furniture predefinedProjectOrigin;
  private Pose2 transformations;
  /** The name the configuration's files take when it is exported (null: its furniture reference). */
  public String exportName;
  private transient ConfigurationPrices prices;
  /** Turns parts into the raw locations the reports and exports use. */
  public final Converter convert = new Converter();
  /** The places of the configuration where parts are chosen. */
  public final ConfigurationTargets targets = new ConfigurationTargets(this);

  public Configuration() {
    this.instanceId = NEXT_INSTANCE_ID.getAndIncrement();
    this.date = new Date();
  }

  public Configuration(final long id, final Date date) {
    this();
    this.id = id;
    this.date = date;
  }

  // ******************************************** //
  // ************* IDENTITY ********************* //
  // ******************************************** //

  public long getId() {
    return id;
  }

  public void setId(final long id) {
    this.id = id;
  }

  /** The id of this configuration while the application runs (copies keep it). */
  public long instanceId() {
    return instanceId;
  }

  public Date date() {
    return date;
  }

  public String name() {
    return furniture == null ? "" : furniture.name();
  }

  public String reference() {
    return furniture == null ? "" : furniture.reference();
  }

  /** The furniture's name for other systems (its name when it has none). */
  public String externalName() {
    return furniture == null ? "" : furniture.externalName();
  }

  public String internalReference() {
    return furniture == null ? "" : furniture.internalReference();
  }

  public String ecomobilierCode() {
    return furniture == null ? null : furniture.ecomobilierCode();
  }

  // ******************************************** //
  // ************* FURNITURE AND STRUCTURE ****** //
  // ******************************************** //

  public boolean hasFurniture() {
    return furniture != null;
  }

  public Furniture furniture() {
    return furniture;
  }

  /** Whether the configuration's furniture can be bought (the web cart sends only those). */
  public boolean isAvailableForSale() {
    return hasFurniture() && furniture().isBuyable;
  }

  /**
   * The furniture, or with {@code required} an exception when there is none.
   */
  public Furniture furniture(final boolean required) {
    if (required && furniture == null) {
      throw new IllegalStateException("Configuration " + id + " has no furniture");
    }
    return furniture;
  }

  /** Links the furniture to this configuration (null unlinks the current one). */
  public void setFurniture(final Furniture furniture) {
    if (this.furniture != null && this.furniture != furniture) this.furniture.linkTo(null);
    this.furniture = furniture;
    if (furniture != null) furniture.linkTo(this);
    if (themeInstance == null) themeInstance = new ThemeInstance(this);
    invalidateModules();
  }

  public Structure structure() {
    return structure;
  }

  public void setStructure(final Structure structure) {
    if (this.structure != null && this.structure != structure) this.structure.linkTo(null);
    this.structure = structure;
    if (structure != null) structure.linkTo(this);
    invalidateModules();
  }

  public Catalog catalog() {
    return furniture == null ? null : furniture.catalog();
  }

  /** The catalog of the furniture; a configuration without furniture has none and throws. */
  public Catalog requireCatalog() {
    final Catalog catalog = catalog();
    if (catalog == null) throw new IllegalStateException("Configuration " + id + " has no catalog");
    return catalog;
  }

  public boolean hasCollection() {
    return furniture != null && furniture.collection() != null;
  }

  public FCollection collection() {
    return furniture == null ? null : furniture.collection();
  }

  /** Whether the configuration has something to show: a furniture that can be displayed. */
  public boolean canBeDisplayed() {
    return furniture != null && furniture.isDisplayable();
  }

  public boolean isRoom() {
    return furniture != null && furniture.isRoom();
  }

  /**
   * Whether the furniture shows its price: as the user's price choice has it (true) or as the
   * server set it (false).
   */
  public boolean displayPrice(final boolean withUserChoice) {
    return furniture != null
        && furniture.displayPrice(withUserChoice ? UserPriceChoice.ENABLED : UserPriceChoice.DISABLED);
  }

  /** Modules are used when the furniture's assembly is modular. */
  public boolean isModular() {
    return furniture != null && furniture.isModular();
  }

  /**
   * Whether the furniture must be configured through its POIs; with {@code serverValue}, the flag
   * as the server sent it.
   */
  public boolean isForcingPOIUsage(final boolean serverValue) {
    if (furniture == null) return false;
    return serverValue ? furniture.isForcingPOIUsageServerValue : furniture.isForcingPOIUsage;
  }

  /** Whether the configuration is made in the app's own panels rather than through its POIs. */
  public boolean isUsingInAppConfig() {
    if (isForcingPOIUsage(true)) return false;
    return isModular()
        ? ModelConfiguration.isConfiguratorInAppModularConfigEnabled
        : ModelConfiguration.isConfiguratorInAppConfigEnabled;
  }

  /**
   * Whether the configuration shows its POIs: always when not configured in the app; when it is,
   * only for the in-app POIs ({@code inAppPois}) and when those are enabled.
   */
  public boolean isUsingPOIs(final boolean inAppPois) {
    return !isUsingInAppConfig() || inAppPois && ModelConfiguration.isConfiguratorInAppPoiEnabled;
  }

  public boolean hasParametricInformation() {
    return parametricInformation != null;
  }

  public ParametricInformation parametricInformation() {
    return parametricInformation;
  }

  public void setParametricInformation(final ParametricInformation parametricInformation) {
    this.parametricInformation = parametricInformation;
  }

  /** Whether its structure is parametric (has a "param" model): its dimensions are asked before it is shown. */
  public boolean isParametric() {
    return structure != null && structure.isParametric();
  }

  public PredefinedProject predefinedProject() {
    return predefinedProject;
  }

  public void setPredefinedProject(final PredefinedProject predefinedProject) {
    this.predefinedProject = predefinedProject;
  }

  public boolean hasLoadedPredefinedProject() {
    return predefinedProject != null && predefinedProject.isProjectLoaded();
  }

  public Pose2 transformations() {
    return transformations;
  }

  public void setTransformations(final Pose2 transformations) {
    this.transformations = transformations;
  }

  public ThemeInstance themeInstance() {
    if (themeInstance == null) themeInstance = new ThemeInstance(this);
    return themeInstance;
  }

  public ThemeInstance assemblyThemeInstance() {
    if (assemblyThemeInstance == null) assemblyThemeInstance = new ThemeInstance(this);
    return assemblyThemeInstance;
  }

  public ConfigurationPrices prices() {
    if (prices == null) prices = new ConfigurationPrices(this);
    return prices;
  }

  // ******************************************** //
  // ************* PARTS ************************ //
  // ******************************************** //

  /** The accessories by place, in the order they were stored. */
  public Map<PartInstance, Accessory> accessories() {
    return Collections.unmodifiableMap(accessories);
  }

  /** The shades by place, in the order they were stored. */
  public Map<PartInstance, Shade> shades() {
    return Collections.unmodifiableMap(shades);
  }

  public Accessory accessoryForInstanceId(final Long instanceId) {
    if (instanceId == null) return null;
    for (final Accessory accessory : accessories.values()) {
      if (instanceId.equals(accessory.relationship().id())) return accessory;
    }
    return null;
  }

  /**
   * The structure for {@link #STRUCTURE_INSTANCE_ID}, else the accessory of that instance; with
   * {@code structureIfMissing}, the structure when no accessory has the id.
   */
  public Modifiable modifiableForInstanceId(final Long instanceId, final boolean structureIfMissing) {
    if (instanceId == null) return structureIfMissing ? structure : null;
    if (instanceId == STRUCTURE_INSTANCE_ID) return structure;
    final Accessory accessory = accessoryForInstanceId(instanceId);
    return accessory == null && structureIfMissing ? structure : accessory;
  }

  /** The accessories hung on the given parent instance. */
  public List<Accessory> accessoriesOnParent(final Long parentId) {
    final List<Accessory> result = new ArrayList<>();
    if (parentId == null) return result;
    for (final Accessory accessory : accessories.values()) {
      if (accessory.relationship().location().parentId == parentId) result.add(accessory);
    }
    return result;
  }

  /** The accessory hung on the given location of the given parent, or null. */
  public Accessory accessoryOnParentAndLocation(final long parentId, final long locationId) {
    for (final Accessory accessory : accessories.values()) {
      final PartInstance relationship = accessory.relationship();
      if (relationship.location().parentId == parentId && relationship.compatibility().targetId == locationId) {
        return accessory;
      }
    }
    return null;
  }

  /** The shades on the given parent instance (-1 for the structure). */
  public List<Shade> shadesOnParent(final long parentId) {
    final List<Shade> result = new ArrayList<>();
    for (final Shade shade : shades.values()) {
      if (shade.relationship().location().parentId == parentId) result.add(shade);
    }
    return result;
  }

  /** The shade on the given zone of the given parent, or null. */
  public Shade shadeOnParentAndZone(final long parentId, final long zoneId) {
    for (final Shade shade : shades.values()) {
      final PartInstance relationship = shade.relationship();
      if (relationship.location().parentId == parentId && relationship.compatibility().targetId == zoneId) {
        return shade;
      }
    }
    return null;
  }

  /** The shades grouped by parent instance id. */
  public Map<Long, List<Shade>> shadesByParentId() {
    final Map<Long, List<Shade>> result = new LinkedHashMap<>();
    for (final Shade shade : shades.values()) {
      final long parentId = shade.relationship().location().parentId;
      List<Shade> list = result.get(parentId);
      if (list == null) {
        list = new ArrayList<>();
        result.put(parentId, list);
      }
      list.add(shade);
    }
    return result;
  }

  /** The structure (when present) and every accessory. */
  public List<Modifiable> allModifiables() {
    final List<Modifiable> result = new ArrayList<>();
    if (structure != null) result.add(structure);
    result.addAll(accessories.values());
    return result;
  }

  /** The module of each modifiable, each module once, structure first. */
  public List<ModuleManager> allModules() {
    final List<ModuleManager> result = new ArrayList<>();
    final Set<Long> seen = new LinkedHashSet<>();
    for (final Modifiable modifiable : allModifiables()) {
      final ModuleManager module = modifiable.moduleManager();
      if (module != null && seen.add(module.moduleInstanceId())) result.add(module);
    }
    return result;
  }

  /** The furniture and every part, each of which options may apply to. */
  public Set<Optionable> currentOptionables() {
    final Set<Optionable> result = new LinkedHashSet<>();
    if (furniture != null) result.add(furniture);
    result.addAll(accessories.values());
    result.addAll(shades.values());
    return result;
  }

  /** Whether this very part is stored in the configuration. */
  public boolean containsPartInstance(final BasePart<?, ?> part) {
    final PartInstance key = part.relationship();
    if (key == null) return false;
    return accessories.get(key) == part || shades.get(key) == part;
  }

  /**
   * Stores the part in the configuration and links it, replacing the part at the same place (the
   * same location or zone of the same parent). A part without instance id gets a new one. With
   * {@code refreshOptions}, the options of every item are selected again.
   */
  public void storeDisplayedPart(final BasePart<?, ?> part, final boolean refreshOptions) {
    final PartInstance relationship = part.relationship();
    if (relationship.id() == null) relationship.assignId(nextPartInstanceId());
    if (part instanceof Accessory) {
      final Accessory previous = accessoryOnParentAndLocation(
          relationship.location().parentId, relationship.compatibility().targetId);
      if (previous != null && previous != part) removeAccessory(previous);
      accessories.put(relationship, (Accessory) part);
    } else if (part instanceof Shade) {
      final Shade previous = shadeOnParentAndZone(
          relationship.location().parentId, relationship.compatibility().targetId);
      if (previous != null && previous != part) removeShade(previous);
      shades.put(relationship, (Shade) part);
    } else {
      throw new IllegalArgumentException("Unsupported part " + part);
    }
    part.linkTo(this);
    invalidateModules();
    if (refreshOptions) refreshOptions();
  }

  /** Removes the accessory, the shades on it and the accessories hung on it. */
  public void removeAccessory(final Accessory accessory) {
    final PartInstance key = accessory.relationship();
    if (accessories.get(key) != accessory) return;
    accessories.remove(key);
    final Long instanceId = key.id();
    if (instanceId != null) {
      for (final Shade shade : shadesOnParent(instanceId)) removeShade(shade);
      for (final Accessory child : accessoriesOnParent(instanceId)) removeAccessory(child);
      instanceStates.remove(instanceId);
    }
    accessory.linkTo(null);
    invalidateModules();
  }

  public void removeShade(final Shade shade) {
    final PartInstance key = shade.relationship();
    if (shades.get(key) == shade) {
      shades.remove(key);
      shade.linkTo(null);
      invalidateModules();
    }
  }

  /** Removes every part and state, keeping the furniture and structure. */
  public void clearConfig() {
    for (final Accessory accessory : accessories.values()) accessory.linkTo(null);
    for (final Shade shade : shades.values()) shade.linkTo(null);
    accessories.clear();
    shades.clear();
    instanceStates.clear();
    invalidateModules();
  }

  /**
   * Forgets what ties this configuration to a stored one and to its place in the scene (its id,
   * transformations and part states), so a duplicate can be added as a new configuration.
   */
  public void clearState() {
    id = -1L;
    transformations = null;
    instanceStates.clear();
  }

  /** Removes everything: parts, states, furniture, structure and themes. */
  public void clearAll() {
    clearConfig();
    setFurniture(null);
    setStructure(null);
    themeInstance = null;
    assemblyThemeInstance = null;
    parametricInformation = null;
    predefinedProject = null;
    predefinedProjectOrigin = null;
    transformations = null;
  }

  /** Selects again the option of the furniture and of every part. */
  public void refreshOptions() {
    for (final Optionable optionable : currentOptionables()) {
      if (optionable.optionManager() != null) optionable.optionManager().refreshSelection();
    }
  }

  private long nextPartInstanceId() {
    long max = 0L;
    for (final PartInstance key : accessories.keySet()) if (key.id() != null) max = Math.max(max, key.id());
    for (final PartInstance key : shades.keySet()) if (key.id() != null) max = Math.max(max, key.id());
    return max + 1L;
  }

  private void invalidateModules() {
    if (structure != null && structure.moduleManager() != null) structure.moduleManager().invalidateModule();
    for (final Accessory accessory : accessories.values()) {
      if (accessory.moduleManager() != null) accessory.moduleManager().invalidateModule();
    }
  }

  /** The state (opacity, rotation) of an instance, made on first use. */
  public InstanceState instanceState(final long instanceId) {
    InstanceState state = instanceStates.get(instanceId);
    if (state == null) {
      state = new InstanceState();
      instanceStates.put(instanceId, state);
    }
    return state;
  }

  /**
   * The value of the target for the given override: the one the accessory (or, without accessory,
   * the furniture) overrides for that target, else the target's own.
   */
  public Object targetValueInternal(final BaseTarget target, final Accessory accessory,
      final BaseTargetOverride.OverrideType type) {
    final Map<Pair2, BaseTargetOverride> overrides = accessory != null
        ? accessory.targetOverrides()
        : (furniture != null ? furniture.targetOverrides() : null);
    if (overrides != null) {
      final BaseTargetOverride override = overrides.get(
          new Pair2<Object, Object>(target.modifiableType(), target.id()));
      if (override != null) return override.valueOf(type);
    }
    return target.rawValueOf(type);
  }

  // ******************************************** //
  // ************* PRICES *********************** //
  // ******************************************** //

  /** The photo of the furniture, or null. */
  public String mainPhoto() {
    return furniture == null ? null : furniture.mainPhoto();
  }

  /** The schematic photo of the furniture, or null. */
  public String schematicPhoto() {
    return furniture == null ? null : furniture.schematicPhoto();
  }

  /**
   * The rotation (in degrees) of the shade: the one it was turned by (the shade tools' rotate
   * buttons), else a quarter turn when its parent instance is rotated.
   */
  public float rotationOffset(final Shade shade) {
    if (shade == null) return 0f;
    if (shade.rotationOffset != null) return shade.rotationOffset;
    return instanceState(shade.relationship().location().parentId).isRotated() ? InstanceState.ROTATED_OFFSET_VALUE : 0f;
  }

  /** The weight of the furniture and accessories (shades weigh nothing here). */
  @Override
  public BigDecimal weight() {
    final List<Optionable> weighed = new ArrayList<>();
    if (furniture != null) weighed.add(furniture);
    weighed.addAll(accessories.values());
    return WeightUtils.weightSum(weighed);
  }

  @Override
  public BigDecimal costPrice() {
    return prices().furniture().costPrice();
  }

  @Override
  public BigDecimal crossedOutPrice() {
    return withPriceDisplayMode(null, null, null, null, PromoPriceEnabling.DISABLED, p -> ((Configuration) p).price());
  }

  @Override
  public BigDecimal ecomobilier() {
    return prices().furniture().ecomobilier();
  }

  @Override
  public BigDecimal ecotax() {
    return prices().furniture().ecotax();
  }

  @Override
  public String ecotaxAsString() {
    return prices().furniture().ecotaxAsString();
  }

  @Override
  public boolean hasCrossedOutPrice() {
    for (final Priceable priceable : priceablesForComputations()) {
      if (priceable.hasCrossedOutPrice()) return true;
    }
    return false;
  }

  @Override
  public boolean hasPromoPrice() {
    for (final Priceable priceable : priceablesForComputations()) {
      if (priceable.hasPromoPrice()) return true;
    }
    return false;
  }

  /** A configuration has no option of its own. */
  @Override
  public OptionManager optionManager() {
    return null;
  }

  @Override
  public BigDecimal price() {
    return prices().furniture().price();
  }

  @Override
  public String priceAsString() {
    return prices().furniture().priceAsString();
  }

  /** The furniture and every part. */
  @Override
  public List<Priceable> priceablesForComputations() {
    final List<Priceable> result = new ArrayList<>();
    if (furniture != null) result.add(furniture);
    result.addAll(accessories.values());
    result.addAll(shades.values());
    return result;
  }

  /** The promo period of the furniture's option. */
  @Override
  public Pair2 promoValidityDates() {
    return furniture == null ? new Pair2<Long, Long>(null, null) : furniture.promoValidityDates();
  }

  /** The sum of the raw prices, or null when no item has a price. */
  @Override
  public BigDecimal rawPrice(final boolean usePromoPrice) {
    BigDecimal total = null;
    for (final Priceable priceable : priceablesForComputations()) {
      final BigDecimal raw = priceable.rawPrice(usePromoPrice);
      if (raw != null) total = total == null ? raw : total.add(raw);
    }
    return total;
  }

  @Override
  public BigDecimal startingEcomobilier() {
    return furniture == null ? BigDecimal.ZERO : furniture.startingEcomobilier();
  }

  @Override
  public BigDecimal startingEcotax() {
    return furniture == null ? BigDecimal.ZERO : furniture.startingEcotax();
  }

  @Override
  public BigDecimal startingPrice() {
    return furniture == null ? BigDecimal.ZERO : furniture.startingPrice();
  }

  @Override
  public BigDecimal startingPromoPrice() {
    return furniture == null ? BigDecimal.ZERO : furniture.startingPromoPrice();
  }

  @Override
  public BigDecimal vatIfConsistent() {
    return ConfigurationPrices.vatIfConsistent(this);
  }

  @Override
  public <RETURN> RETURN withPriceDisplayMode(final TaxMode taxMode,
      final PriceDisplayMode priceDisplayMode, final PriceDisplayMode promoPriceDisplayMode,
      final UserPriceChoice userPriceChoice, final PromoPriceEnabling promoPriceEnabling,
      final Transform1<Priceable, RETURN> transform) {
    return prices().withPriceDisplayMode(taxMode, priceDisplayMode, promoPriceDisplayMode,
        userPriceChoice, promoPriceEnabling, this, transform);
  }

  // ******************************************** //
  // ************* COPIES *********************** //
  // ******************************************** //

  /**
   * A copy holding copies of the furniture, structure and parts (same instance ids), to try
   * changes without touching this configuration.
   */
  public Configuration copy() {
    final Configuration copy = new Configuration(instanceId);
    copyIn(copy);
    return copy;
  }

  private Configuration(final long instanceId) {
    this.instanceId = instanceId;
  }

  /** Makes the given configuration hold copies of this one's content. */
  public void copyIn(final Configuration target) {
    target.clearConfig();
    target.id = id;
    target.date = date;
    target.setFurniture(furniture == null ? null : furniture.copy());
    target.setStructure(structure == null ? null : structure.copy());
    for (final Accessory accessory : accessories.values()) target.storeDisplayedPart(accessory.copy(), false);
    for (final Shade shade : shades.values()) target.storeDisplayedPart(shade.copy(), false);
    for (final Map.Entry<Long, InstanceState> entry : instanceStates.entrySet()) {
      final InstanceState state = target.instanceState(entry.getKey());
      state.setOpaque(entry.getValue().isOpaque());
      state.setRotated(entry.getValue().isRotated());
    }
    target.themeInstance = themeInstance == null ? null : themeInstance.copyFor(target);
    target.assemblyThemeInstance = assemblyThemeInstance == null ? null : assemblyThemeInstance.copyFor(target);
    target.parametricInformation = parametricInformation;
    target.predefinedProject = predefinedProject;
    target.predefinedProjectOrigin = predefinedProjectOrigin;
    target.transformations = transformations;
    target.exportName = exportName;
  }

  /** Same stored id, furniture, structure, parts, states and themes. */
  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof Configuration)) return false;
    final Configuration other = (Configuration) o;
    return id == other.id
        && CommonUtils.equalsNullable(furniture, other.furniture)
        && CommonUtils.equalsNullable(structure, other.structure)
        && accessories.equals(other.accessories)
        && shades.equals(other.shades)
        && instanceStates.equals(other.instanceStates)
        && CommonUtils.equalsNullable(parametricInformation, other.parametricInformation);
  }

  @Override
  public int hashCode() {
    int result = CommonUtils.combineHash(0, id);
    result = CommonUtils.combineHash(result, furniture);
    result = CommonUtils.combineHash(result, accessories.keySet());
    return CommonUtils.combineHash(result, shades.keySet());
  }

  /** Orders by stored id, then by furniture. */
  @Override
  public int compareTo(final Configuration other) {
    final int result = Long.compare(id, other.id);
    if (result != 0) return result;
    final long furnitureId = furniture == null ? -1L : furniture.id();
    final long otherFurnitureId = other.furniture == null ? -1L : other.furniture.id();
    return Long.compare(furnitureId, otherFurnitureId);
  }

  @Override
  public String toString() {
    return "Configuration(" + id + ", " + instanceId + ", " + furniture + ")";
  }

  /** Raw locations of the parts, as written in reports and exports. */
  public final class Converter implements Serializable {
    /**
     * The raw location of the part instance: its parent's reference and the target it sits on,
     * e.g. "REF-1/left"; null when the parent or target is unknown.
     */
    public String partInstanceToRawLocation(final Modifiable.ModifiableType type, final PartInstance instance) {
      final Modifiable parent = modifiableForInstanceId(instance.location().parentId, false);
      if (parent == null) return null;
      final BaseTarget target = (BaseTarget) parent.targets(type).get(instance.compatibility().targetId);
      if (target == null) return null;
      return parent.reference() + "/" + target.targetAsString();
    }
  }
}
