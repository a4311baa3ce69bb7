/*
 * Accessory models a catalog accessory part whose values come from a mutable AccessoryTempData
 * holder and are copied into final fields by the constructor. It owns two id-keyed target maps:
 * assembly locations for ACCESSORIES and zones for SHADES. The target methods pick one of these
 * maps by ModifiableType and return the live map or its values. saveTarget and linkTo register
 * this accessory on each target together with the current configuration. A list of male locations
 * drives the search for compatible parent locations. copy rebuilds a new temp holder from this
 * instance, constructs from it, then re-saves copies of every target.
 */
package com.talrerel.osmose.core.model.objects.server;

import app.geometry.Pose2;
import app.geometry.Quaternion2;
import app.geometry.Vector32;

import com.google.common.collect.Lists;
import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.Dimension;
import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.enums.accessories.AccessoryMirrorAxis;
import com.talrerel.osmose.core.model.enums.catalog.MeasurementSystem;
import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType;
import com.talrerel.osmose.core.model.enums.references.ReferencesMode;
import com.talrerel.osmose.core.model.enums.shades.ShadeOpacityStyle;
import com.talrerel.osmose.core.model.enums.shades.ShadeRotationStyle;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.Taggable;
import com.talrerel.osmose.core.model.interfaces.TargetOverrider;
import com.talrerel.osmose.core.model.interfaces.Weightable;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ModuleManager;
import com.talrerel.osmose.core.model.objects.server.parts.categories.AccessoryCategory;
import com.talrerel.osmose.core.model.objects.server.types.ServerProductType;
import com.talrerel.osmose.core.model.utils.StresslessTextsUtils;

import app.model.furniture.ProductType;
import app.util2.CommonUtils;
import app.util2.Pair2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static java.math.BigDecimal.ZERO;

/**
 * Accessory part, built from an {@link AccessoryTempData}.
 */
public class Accessory extends BasePart<Accessory, AccessoryCategory>
  implements Modifiable, TargetOverrider, Weightable {
  /**
   * Orders accessories by the level of their relationship's location, which is the same value
   * level() returns; CommonUtils.compareNullable decides how a missing level sorts.
   */
  public static class Comparator implements java.util.Comparator<Accessory> {
    @Override
    public int compare(Accessory accessory, Accessory t1) {
      return CommonUtils.compareNullable(
        accessory.relationship().location().level,
        t1.relationship().location().level
      );
    }
  }

  /**
   * Mutable holder filled before construction. The constructor defaults the classifier type to
   * DEFAULT, surface and x, y, z to ZERO, and both shade styles to DEACTIVATED. Weight and the
   * starting amounts are left null.
   */
  public static class AccessoryTempData extends PartTempData {
    public String commercialDescription;
    public String technicalDescription;
    public String productAdvantages;
    public boolean isModular;
    public boolean isEmpty;
    public boolean isIncludedInDimensions;
    public boolean extendClickableArea;
    public boolean isSelectable;
    public ProductType typeFromClassifier;
    public BigDecimal surface;
    public BigDecimal weight;
    public ShadeOpacityStyle shadeOpacityStyle;
    public ShadeRotationStyle shadeRotationStyle;
    /**
     * This field is final, so copy merges the source volume data into it rather than replacing it.
     */
    public final VolumeCheckerData.VolumeCheckerDataTempData volumeCheckerTempData;
    public boolean hasIncrementalAnchorId;
    public BigDecimal x;
    public BigDecimal y;
    public BigDecimal z;

    /**
     * These may stay null here; the startingX() accessors of Accessory turn a null into ZERO.
     */
    public BigDecimal startingPrice;
    public BigDecimal startingEcomobilier;
    public BigDecimal startingEcotax;
    public BigDecimal startingPromoPrice;

    public AccessoryTempData() {
      typeFromClassifier = ProductType.DEFAULT;
      surface = ZERO;
      shadeOpacityStyle = ShadeOpacityStyle.DEACTIVATED;
      shadeRotationStyle = ShadeRotationStyle.DEACTIVATED;
      volumeCheckerTempData = new VolumeCheckerData.VolumeCheckerDataTempData();
      x = y = z = ZERO;
    }
  }

  @Override
  public Taggable.TaggableType taggableType() {
    return Taggable.TaggableType.ACCESSORY;
  }

  public final List<AssemblyMaleLocation> getMaleLocations() {
    return maleLocations;
  }

  /**
   * Concatenates the matches of every male location in list order, with no de-duplication, so one
   * target can appear more than once; with no male locations the result is empty.
   */
  public final List<AssemblyLocation> allCompatibleLocations(
    Collection<AssemblyLocation> sourceLocations
  ) {
    List<AssemblyLocation> compatibleParents = Lists.newArrayListWithCapacity(2);
    for (AssemblyMaleLocation maleLoc : maleLocations)
      compatibleParents.addAll(maleLoc.allCompatibleLocations(sourceLocations));
    return compatibleParents;
  }

  /**
   * Takes the first entry of the best-scoring list, or null when nothing matched or when a
   * non-perfect best score was rejected.
   */
  public final AssemblyLocation bestCompatibleLocation(
    Collection<AssemblyLocation> sourceLocations,
    AssemblyLocation ignoredCompatibility,
    boolean allowPartialMatch
  ) {
    List<AssemblyLocation> locs =
      bestCompatibleLocations(sourceLocations, ignoredCompatibility, allowPartialMatch);
    return locs.isEmpty() ? null : locs.get(0);
  }

  /**
   * Keeps the target lists of the male locations sharing the highest score and merges ties. Scores
   * 0.5 for [A], then 1.0 for [B], then 1.0 for [C] give [A], then [B] with best 1.0, then [B, C].
   * Male locations that return an empty list are ignored whatever their score.
   */
  public final List<AssemblyLocation> bestCompatibleLocations(
    Collection<AssemblyLocation> sourceLocations,
    AssemblyLocation ignoredCompatibility,
    boolean allowPartialMatch
  ) {
    List<AssemblyLocation> bestCompatibleLocations = new ArrayList<>();
    double bestMatchScore = 0;
    for (AssemblyMaleLocation maleLoc : maleLocations) {
      Pair2<List<AssemblyLocation>, Double> targetsAndMatchScore =
        maleLoc.bestCompatibleLocations(sourceLocations, ignoredCompatibility);
      if (targetsAndMatchScore.first.isEmpty()) continue;
      // Once something is kept, a lower score is skipped; an equal or higher score goes on to the
      // merge or replace step.
      if (!bestCompatibleLocations.isEmpty() && !(targetsAndMatchScore.second >= bestMatchScore))
        continue;
      if (Double.compare(targetsAndMatchScore.second, bestMatchScore) == 0)
        bestCompatibleLocations.addAll(targetsAndMatchScore.first);
      else {
        // This adopts the male location's returned list itself, so later addAll and clear calls
        // act on that list object.
        bestCompatibleLocations = targetsAndMatchScore.first;
        bestMatchScore = targetsAndMatchScore.second;
      }
    }
    // Without partial matches allowed, only a perfect score (1) is kept
    if (!allowPartialMatch && Double.compare(bestMatchScore, 1.0) != 0)
      bestCompatibleLocations.clear();
    return bestCompatibleLocations;
  }

  /**
   * Is this accessory suitable to be used as the DEFAULT accessory for the given location ? IE.
   * not modular and not with a conflicting location
   *
   * @param parentIsModular   if the parent accessory is modular
   * @param targetLocationId id of the location to check against this accessory's own locations
   * @return true if it can be used as default, false else
   */
  public final boolean canBeUsedAsDefaultOnLocation(
    boolean parentIsModular, long targetLocationId
  ) {
    // Both modular is the first reason to refuse; isModular() also requires the linked
    // configuration, if any, to be modular.
    if (parentIsModular && isModular()) return false;
    // The locations map is keyed by target id through saveTarget, so this refuses any location id
    // that the accessory itself offers as an assembly location.
    Map<Long, AssemblyLocation> accessoryTargets = targets(ModifiableType.ACCESSORIES);
    return !accessoryTargets.containsKey(targetLocationId);
  }

  /**
   * Targets of the given modifiable type, keyed by id.
   */
  @Override
  public <T extends BaseTarget> Map<Long, T> targets(ModifiableType type) {
    // The live internal map is returned and cast unchecked, so T must be AssemblyLocation for
    // ACCESSORIES and Zone for SHADES. Any other type yields an immutable empty map.
    final Map<Long, T> result;
    switch (type) {
      case ACCESSORIES:
        result = (Map<Long, T>) locations;
        break;
      case SHADES:
        result = (Map<Long, T>) zones;
        break;
      default:
        result = Collections.<Long, T>emptyMap();
    }
    return result;
  }

  /**
   * Assembly locations offered by this accessory, keyed by target id and filled through
   * saveTarget.
   */
  private final Map<Long, AssemblyLocation> locations = new HashMap<>();
  /**
   * Shade zones on this accessory, keyed by target id and filled through saveTarget.
   */
  private final Map<Long, Zone> zones = new HashMap<>();
  @Override
  public Collection<Zone> zones() {
    return allTargets(ModifiableType.SHADES);
  }

  /**
   * Starts from every zone keyed by id, then drops each id targeted by a shade whose parent is
   * this part's relationship id. For zones 1, 2 and 3 with one shade on zone 2, zones 1 and 3
   * remain. The result is a view over a fresh map.
   */
  public final Collection<Zone> emptyZones(Configuration projet)
  {
    Map<Long, Zone> zonesLibres = new HashMap<Long, Zone>();
    for (Zone zone : zones())
    {
      zonesLibres.put(zone.id(), zone);
    }
    for (Shade ombrage : projet.shadesOnParent(relationship().id()))
    {
      zonesLibres.remove(ombrage.relationship().compatibility().targetId);
    }
    return zonesLibres.values();
  }
  /**
   * Overrides keyed by Pair2; copy puts the same entries into the new accessory's map, so the
   * override objects are shared.
   */
  private final Map<Pair2, BaseTargetOverride> targetOverrides = new HashMap<Pair2, BaseTargetOverride>();

  @Override
  public Map<Pair2, BaseTargetOverride> targetOverrides() {
    return targetOverrides;
  }

  @Override
  public String targetOverrideType() {
    return "accessory";
  }

  /**
   * getMaleLocations exposes this live list; copy adds the same male location objects to the new
   * accessory.
   */
  private final List<AssemblyMaleLocation> maleLocations = new ArrayList();

  /**
   * Field initializers run before the constructor body, so the ModuleManager receives this before
   * the final fields below are assigned.
   */
  private final ModuleManager moduleManager = new ModuleManager(this);

  @Override
  public ModuleManager moduleManager() {
    return moduleManager;
  }

  /**
   * A single pose instance for the life of the accessory; setTransformations overwrites its
   * contents and transformations() hands out this same object.
   */
  private final Pose2 transformations =
    new Pose2(new Vector32(), new Quaternion2());

  @Override
  public boolean isConstructionDataReady() {
    return isConstructionDataReady;
  }
  /**
   * False until setConstructionDataReady is called; copy carries the flag over.
   */
  private boolean isConstructionDataReady;

  @Override
  public void setConstructionDataReady() {
    isConstructionDataReady = true;
  }

  @Override
  public final Accessory copy() {
    // Copies with the current relationship kept.
    return copy(relationship());
  }

  @Override
  public Accessory copyWithoutRuntimeInfo(PartInstance newRelationship) {
    return copy(newRelationship);
  }

  @Override
  public int compareRuntimeInfo(BasePart<?, ?> item) {
    return 0;
  }

  @Override
  public long level() {
    return relationship().location().level;
  }

  public final void setTransformations(Pose2 newValue) {
    // Copies into the existing pose, so references already obtained from transformations() see the
    // new values.
    transformations.copyFrom(newValue);
  }


  public final Pose2 transformations() { return transformations; }


  @Override
  public ModifiableType modifiableType() {
    return ModifiableType.ACCESSORIES;
  }

  @Override
  public Long containerId(ModifiableType type) {
    if (configuration() == null) return null;
    switch (type) {
      case ACCESSORIES:
        return configuration().furniture().assemblyId();
      case SHADES:
        return configuration().furniture().dressingId();
      default:
        return null;
    }
  }

  @Override
  public <T extends BaseTarget> Collection<T> allTargets(ModifiableType type) {
    final Collection<T> result;
    switch (type) {
      case ACCESSORIES:
        result = (Collection<T>) (Collection) locations.values();
        break;
      case SHADES:
        result = (Collection<T>) (Collection) zones.values();
        break;
      default:
        result = Collections.<T>emptyList();
    }
    return result;
  }

  @Override
  public <T extends BaseTarget> Collection<T>
  filteredTargets(ModifiableType type, String... tags) {
    final Collection<T> result;
    switch (type) {
      case ACCESSORIES:
        // Tag filtering is delegated to BaseTarget over the map matching the type.
        result = (Collection<T>) BaseTarget.targets(locations, tags);
        break;
      case SHADES:
        result = (Collection<T>) BaseTarget.targets(zones, tags);
        break;
      default:
        result = Collections.<T>emptyList();
    }
    return result;
  }

  @Override
  public <T extends BaseTarget> Collection<T>
  overridableTargets(ModifiableType type, String... tags) {
    final Collection<T> result;
    switch (type) {
      case ACCESSORIES:
        // Same dispatch as filteredTargets, but through BaseTarget's overridable selection.
        result = (Collection<T>) BaseTarget.overridableTargets(locations, tags);
        break;
      case SHADES:
        result = (Collection<T>) BaseTarget.overridableTargets(zones, tags);
        break;
      default:
        result = Collections.<T>emptyList();
    }
    return result;
  }

  @Override
  public void saveTarget(ModifiableType type, BaseTarget target, boolean create) {
    switch (type) {
      case ACCESSORIES:
        AssemblyLocation parent = (AssemblyLocation) target;
        if (create) parent = parent.copy();
        locations.put(target.id(), parent);
        parent.setTargetedModifiables(configuration(), this);
        break;
      case SHADES:
        Zone zone = (Zone) target;
        if (create) zone = zone.copy();
        zones.put(target.id(), zone);
        zone.setTargetedModifiables(configuration(), this);
        break;
      default:
        throw new IllegalArgumentException("Unsupported modifiable type : " + type);
    }
  }

  @Override
  public void linkTo(Configuration link) {
    super.linkTo(link);
    for (AssemblyLocation assemblyLocation : locations.values())
      assemblyLocation.setTargetedModifiables(configuration(), this);
    for (Zone zone : zones.values())
      zone.setTargetedModifiables(configuration(), this);
  }

  @Override
  public AssemblyLocation parentLocation() {
    return (AssemblyLocation) parentTarget();
  }

  @Override
  public boolean isMirrored(AccessoryMirrorAxis... axes) {
    AssemblyLocation location = parentLocation();
    if (location == null) return false;
    for (AccessoryMirrorAxis axis : axes) {
      switch (axis) {
        case MIRROR_X:
          if (location.isMirroringXAxis()) return true;
          break;
        case MIRROR_Y:
          if (location.isMirroringYAxis()) return true;
          break;
        case MIRROR_Z:
          if (location.isMirroringZAxis()) return true;
          break;
        default:
          throw new IllegalArgumentException("Unknwon mirror type " + axis);
      }
    }
    return false;
  }

  @Override
  public boolean isPhotoMirrorNeeded() {
    AssemblyLocation location = parentLocation();
    if (location == null) return false;
    return location.isMirroringXAxis();
  }

  @Override
  public void parentLocationChain(Set<Pair2> locationsChain) {
    AssemblyLocation location = parentLocation();
    if (location != null)
      locationsChain.add(new Pair2(relationship().location().parentId, location));
    Modifiable parent = parentModifiable();
    if (parent != null) parent.parentLocationChain(locationsChain);
  }

  public final ProductType productType() {
    // The result is resolved by ServerProductType from both the server type and the classifier
    // type.
    return ServerProductType.getProductType(type, typeFromClassifier);
  }

  @Override
  public String reference() {
    if (Model.instance().referencesMode() == ReferencesMode.STRESSLESS && !hasReferencePattern()) {
      String customReference = StresslessTextsUtils.stresslessReference(this);
      if (customReference != null) return customReference;
    }
    return super.reference();
  }

  @Override
  public SortingOrder sortingOrder(ItemSorting sorting) {
    return sorting.accessories;
  }

  @Override
  public boolean isDisplayedInRecapIfNotOverridable() {
    return ModelConfiguration.areNonConfigurableAccessoriesDisplayedInRecap;
  }

  @Override
  public boolean isDisplayedInRecapInternal() {
    return ModelConfiguration.areAccessoriesDisplayedInRecap;
  }

  @Override
  public BigDecimal surface() {
    return surface;
  }

  @Override
  public Pair2 getFileableInfoInternal() {
    return new Pair2("accessory", id());
  }

  @Override
  public ConfigurationPartType partType() {
    return ConfigurationPartType.accessory;
  }

  @Override
  public ShadeOpacityStyle shadeOpacityStyle() {
    return shadeOpacityStyle;
  }

  @Override
  public ShadeRotationStyle shadeRotationStyle() {
    return shadeRotationStyle;
  }

  @Override
  public long idAsParent() {
    return relationship().id();
  }

  public final Long productTypeId() {
    return typeId;
  }

  @Override
  public boolean isModular() { return isModular(false); }

  /**
   * The stored flag is required in all cases. Ignoring configuration returns it directly;
   * otherwise an unlinked accessory counts as modular, and a linked one only if its configuration
   * is modular.
   */
  public boolean isModular(boolean ignoreConfiguration) {
    if (!isModular) return false;
    if (ignoreConfiguration) return true;
    Configuration project = configuration();
    return project == null || project.isModular();
  }

  public final VolumeCheckerData volumeCheckerData() {
    return volumeCheckerData;
  }

  /**
   * Does this accessory has at least one shade on it ?
   *
   * @return true if it does, false else
   */
  public boolean hasShades() {
    // Counts only shade zones that BaseTarget reports as overridable, not every zone.
    return !overridableTargets(ModifiableType.SHADES).isEmpty();
  }

  @Override
  public BigDecimal weight() {
    // Unlike the starting amounts, weight is returned as stored, which the temp holder leaves null
    // unless set.
    return weight;
  }

  public boolean hasIncrementalAnchorId() {
    return hasIncrementalAnchorId;
  }

  public BigDecimal getDimension(Dimension dimensionInd) {
    // Uses the catalog's measurement system, obtained with argument true.
    return getDimension(dimensionInd, catalog().measurementSystem(true));
  }

  /**
   * Only X, Y and Z are stored; any other dimension throws. A null conversion result becomes ZERO.
   */
  public BigDecimal getDimension(Dimension dimensionInd, MeasurementSystem unite) {
    BigDecimal val;
    switch (dimensionInd) {
      case X:
        val = x;
        break;
      case Y:
        val = y;
        break;
      case Z:
        val = z;
        break;
      default:
        throw new IllegalArgumentException(
          "Dimension " + dimensionInd + " is not available on "
            + this
        );
    }
    BigDecimal result = MeasurementSystem.convertDimension(catalog(), val, unite);
    return result == null ? ZERO : result;
  }

  public final ServerProductType getType() {
    return type;
  }

  public final void setType(ServerProductType type) {
    this.type = type;
  }

  private ServerProductType type;
  public final String commercialDescription;
  public final String technicalDescription;
  public final String productAdvantages;
  private final boolean isModular;
  public final boolean isEmpty;
  public final boolean isIncludedInDimensions;
  public final boolean extendClickableArea;
  public final boolean isSelectable;
  private final ProductType typeFromClassifier;
  private final BigDecimal surface;
  private final BigDecimal weight;
  private final ShadeOpacityStyle shadeOpacityStyle;
  private final ShadeRotationStyle shadeRotationStyle;
  private final VolumeCheckerData volumeCheckerData;
  private final boolean hasIncrementalAnchorId;
  private final BigDecimal x, y, z;
  private final BigDecimal startingPrice;
  @Override
  public BigDecimal startingPrice() {
    // A null starting price reads as ZERO; the other starting amounts below follow the same rule.
    return startingPrice == null ? ZERO : startingPrice;
  }

  private final BigDecimal startingEcomobilier;
  @Override
  public BigDecimal startingEcomobilier() {
    return startingEcomobilier == null ? ZERO : startingEcomobilier;
  }

  private final BigDecimal startingEcotax;
  @Override
  public BigDecimal startingEcotax() {
    return startingEcotax == null ? ZERO : startingEcotax;
  }

  private final BigDecimal startingPromoPrice;
  @Override
  public BigDecimal startingPromoPrice() {
    return startingPromoPrice == null ? ZERO : startingPromoPrice;
  }


  /**
   * Copies each value out of the holder; the volume checker data is built fresh from the holder's
   * temp data.
   */
  public Accessory(AccessoryTempData tempData) {
    super(tempData);
    commercialDescription = tempData.commercialDescription;
    technicalDescription = tempData.technicalDescription;
    productAdvantages = tempData.productAdvantages;
    isModular = tempData.isModular;
    isEmpty = tempData.isEmpty;
    isIncludedInDimensions = tempData.isIncludedInDimensions;
    extendClickableArea = tempData.extendClickableArea;
    isSelectable = tempData.isSelectable;
    typeFromClassifier = tempData.typeFromClassifier;
    surface = tempData.surface;
    weight = tempData.weight;
    shadeOpacityStyle = tempData.shadeOpacityStyle;
    shadeRotationStyle = tempData.shadeRotationStyle;
    // volumeCheckerData is a new object built from the holder, which copy later reads back through
    // mergeWith.
    volumeCheckerData = new VolumeCheckerData(tempData.volumeCheckerTempData);
    hasIncrementalAnchorId = tempData.hasIncrementalAnchorId;
    x = tempData.x;
    y = tempData.y;
    z = tempData.z;
    startingPrice = tempData.startingPrice;
    startingEcomobilier = tempData.startingEcomobilier;
    startingEcotax = tempData.startingEcotax;
    startingPromoPrice = tempData.startingPromoPrice;
  }

  /**
   * Rebuilds through a fresh temp holder: base fields are filled with the new relationship, and
   * this accessory's values and volume data are copied in. The new instance then receives extra
   * info, the pose contents, copies of all targets, the type, shared male locations and overrides,
   * and the construction flag.
   */
  public final Accessory copy(PartInstance newRelationship) {
    AccessoryTempData tempData = new AccessoryTempData();
    fillTempData(tempData, newRelationship);
    tempData.commercialDescription = commercialDescription;
    tempData.technicalDescription = technicalDescription;
    tempData.productAdvantages = productAdvantages;
    tempData.isModular = isModular;
    tempData.isEmpty = isEmpty;
    tempData.isIncludedInDimensions = isIncludedInDimensions;
    tempData.extendClickableArea = extendClickableArea;
    tempData.isSelectable = isSelectable;
    tempData.typeFromClassifier = typeFromClassifier;
    tempData.surface = surface;
    tempData.weight = weight;
    tempData.shadeOpacityStyle = shadeOpacityStyle;
    tempData.shadeRotationStyle = shadeRotationStyle;
    tempData.volumeCheckerTempData.mergeWith(volumeCheckerData);
    tempData.hasIncrementalAnchorId = hasIncrementalAnchorId;
    tempData.x = x;
    tempData.y = y;
    tempData.z = z;
    tempData.startingPrice = startingPrice;
    tempData.startingEcomobilier = startingEcomobilier;
    tempData.startingEcotax = startingEcotax;
    tempData.startingPromoPrice = startingPromoPrice;

    Accessory newAccessory = new Accessory(tempData);
    copyExtraInfoIn(newAccessory);
    newAccessory.setTransformations(this.transformations);
    // saveTarget copies each target itself
    for (AssemblyLocation assemblyLocation : locations.values()) {
      newAccessory.saveTarget(ModifiableType.ACCESSORIES, assemblyLocation, true);
    }
    for (Zone zone : zones.values())
      newAccessory.saveTarget(ModifiableType.SHADES, zone, true);
    newAccessory.setType(type);
    // Male locations and override entries are shared by reference, while targets are copied.
    newAccessory.maleLocations.addAll(this.maleLocations);
    newAccessory.targetOverrides.putAll(this.targetOverrides);
    newAccessory.isConstructionDataReady = this.isConstructionDataReady;

    return newAccessory;
  }
}
