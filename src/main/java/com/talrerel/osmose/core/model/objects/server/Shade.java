/*
 * Represents a server catalog shade part, with price-configuration rules, a per-unit coverage
 * surface and unit, and a runtime surface to fill. It computes how many units cover the required
 * surface and uses its IGNORE_PRICE rules to decide whether it appears in the recap. It also
 * builds and caches PriceConfigurableInfo for pricing. Copies are made by rebuilding a
 * ShadeTempData into a new instance, with an option to carry over the runtime rotation offset.
 * Callers set surfaceToFill before asking numberOfUnitsForSurface, which caches its result until
 * the surface changes.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType;
import com.talrerel.osmose.core.model.enums.prices.ConfigurableType;
import com.talrerel.osmose.core.model.enums.prices.Variable;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.Optionable;
import com.talrerel.osmose.core.model.interfaces.PriceConfigurable;
import com.talrerel.osmose.core.model.interfaces.Taggable;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ModuleManager;
import com.talrerel.osmose.core.model.objects.server.parts.categories.ShadeCategory;
import com.talrerel.osmose.core.model.objects.server.types.ServerShadeType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.model.furniture.ShadeType;

import app.util2.CommonUtils;
import app.util2.Pair2;

public class Shade
  extends BasePart<Shade, ShadeCategory>
  implements PriceConfigurable {

  /**
   * Live list of price rules, returned as is by priceConfigurations(); copies get a new list that
   * holds the same rule objects.
   */
  private final List<PriceConfiguration> priceConfigurations
    = new ArrayList<>();
  /**
   * Runtime-only value and the only field that copyRuntimeInfo transfers; it may be null.
   */
  public Float rotationOffset;
  private ServerShadeType type;
  /**
   * Comes from the temp data, which defaults it to ShadeType.DEFAULT; shadeType() combines it with
   * type.
   */
  private final ShadeType typeFromClassifier;
  /**
   * Area covered by one unit, used as the divisor in numberOfUnitsForSurface.
   */
  private final BigDecimal surface;
  private final String unit;
  private BigDecimal surfaceToFill;
  /**
   * Cache for numberOfUnitsForSurface; null means not yet computed, and setSurfaceToFill clears
   * it.
   */
  private BigDecimal unitsToUse;
  /**
   * Built on the first request and reused afterwards.
   */
  private PriceConfigurable.PriceConfigurableInfo priceConfigurableInfo;

  public Shade(final ShadeTempData data) {
    super(data);
    typeFromClassifier = data.typeFromClassifier;
    surface = data.surface;
    unit = data.unit;
  }

  @Override
  public int compareRuntimeInfo(final BasePart<?, ?> o) {
    // Orders by surfaceToFill only; the argument must be a Shade, or the cast throws
    // ClassCastException.
    return CommonUtils.compareNullable(
      surfaceToFill,
      ((Shade) o).surfaceToFill
    );
  }

  public final void copyRuntimeInfo(final Shade from) {
    // rotationOffset is the only runtime field copied here; the private copy transfers
    // surfaceToFill separately in every case.
    rotationOffset = from.rotationOffset;
  }

  @Override
  public Pair2<String, Long> getFileableInfoInternal() {
    return new Pair2<>("shade", id());
  }

  @Override
  public boolean hasPriceConfigurations() {
    return !priceConfigurations.isEmpty();
  }

  public boolean hasUnitDetails(final boolean withUnits) {
    // Unit counting needs both surfaceToFill and surface; withUnits also requires a unit label.
    boolean hasRequiredDetails = surfaceToFill != null && surface() != null;
    if (withUnits) {
      hasRequiredDetails = hasRequiredDetails && unit != null;
    }
    return hasRequiredDetails;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Adds surfaceToFill to the parent hash, so the same shade with different surfaces to fill
    // hashes differently.
    result = CommonUtils.combineHash(result, surfaceToFill);
    return result;
  }

  @Override
  public boolean isDisplayedInRecapIfNotOverridable() {
    return ModelConfiguration.areNonConfigurableShadesDisplayedInRecap;
  }

  @Override
  public boolean isDisplayedInRecapInternal() {
    // A shade with no price rules or no attached configuration is always shown in the recap.
    if (!hasPriceConfigurations()) {
      return true;
    }
    final Configuration configuration = configuration();
    if (configuration == null) {
      return true;
    }
    // Only IGNORE_PRICE rules are checked, and the first one active in the configuration hides the
    // shade.
    for (final PriceConfiguration priceConfiguration : priceConfigurations) {
      if (priceConfiguration.variable() == Variable.IGNORE_PRICE) {
        if (configuration.prices().configurables()
          .isRuleActivated(this, priceConfiguration)) {
          // if we ignore the price, we also ignore the recap
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public int locationHashcode() {
    return relationship().hashCode();
  }

  @Override
  public BigDecimal mainValueFor(final Variable variable) {
    // Both supported variables use the raw price with the flag set to true; any other variable
    // throws IllegalArgumentException.
    switch (variable) {
      case IGNORE_PRICE:
      case PERCENT_FURNITURE_PRICE:
        return rawPrice(true);
      default:
        throw new IllegalArgumentException(
          "Price configuration variable not supported"
        );
    }
  }

  @Override
  public Modifiable.ModifiableType modifiableType() {
    return Modifiable.ModifiableType.SHADES;
  }

  @Override
  public ModuleManager moduleManager() {
    final Optionable parentOptionable = parentOptionable();
    // With no parent optionable this returns null, so callers must handle a missing module
    // manager.
    return parentOptionable == null ? null : parentOptionable.moduleManager();
  }

  public BigDecimal numberOfUnitsForSurface() {
    // Computed once while the cache is empty and the details are present; returns null if
    // surfaceToFill or surface is missing.
    if (unitsToUse == null && hasUnitDetails(false)) {
      // Divides to scale 0 and rounds up: a surfaceToFill of 10.5 over a surface of 4 gives 2.625,
      // rounded to 3 units. A zero surface makes BigDecimal.divide throw ArithmeticException.
      unitsToUse = surfaceToFill.divide(
        surface,
        0,
        RoundingMode.CEILING
      );
    }
    return unitsToUse;
  }

  @Override
  public ConfigurationPartType partType() {
    return ConfigurationPartType.shade;
  }

  @Override
  public PriceConfigurable.PriceConfigurableInfo priceConfigurableInfo() {
    if (priceConfigurableInfo == null) {
      // The location's parentId is read only here, so the cached info keeps the location seen at
      // the first call.
      priceConfigurableInfo =
        new PriceConfigurable.PriceConfigurableInfo(
          ConfigurableType.SHADE, id(), relationship().location().parentId
        );
    }
    return priceConfigurableInfo;
  }

  public final ShadeType shadeType() {
    return ServerShadeType.getShadeType(type, typeFromClassifier);
  }

  @Override
  public SortingOrder sortingOrder(final ItemSorting sorting) {
    return sorting.shades;
  }

  @Override
  public Taggable.TaggableType taggableType() {
    return Taggable.TaggableType.SHADE;
  }

  @Override
  public Collection<Zone> zones() {
    // Shades expose no zones.
    return Collections.emptyList();
  }

  @Override
  public final Shade copy() {
    // Keeps the id and location, and carries over the runtime info.
    return copy(id(), relationship(), true);
  }

  @Override
  public final Shade copyWithoutRuntimeInfo(final PartInstance relationship) {
    // Same id under the given relationship, with rotationOffset left unset.
    return copy(id(), relationship, false);
  }

  public final Shade copy(final long newId) {
    return copy(newId, relationship(), true);
  }

  public final Shade copy(final PartInstance newLocation) {
    return copy(id(), newLocation, true);
  }

  private Shade copy(final long newId, final PartInstance newLocation,
                     final boolean copyRuntimeInfo) {

    final Shade.ShadeTempData data = new Shade.ShadeTempData();
    // data.id is assigned after fillTempData, so newId replaces whatever id the fill step left.
    fillTempData(data, newLocation);
    data.id = newId;
    data.typeFromClassifier = typeFromClassifier;
    data.surface = surface;
    data.unit = unit;
    final Shade copy = new Shade(data);
    // Extra info not carried by the temp data is copied by the superclass after construction.
    super.copyExtraInfoIn(copy);

    copy.type = type;
    // Going through the setter leaves the copy's unitsToUse empty, so the copy recomputes it on
    // demand.
    copy.setSurfaceToFill(surfaceToFill);
    // The copy gets its own list, but it shares the rule objects with this shade.
    copy.priceConfigurations.addAll(priceConfigurations);

    if (copyRuntimeInfo) {
      copy.copyRuntimeInfo(this);
    }
    return copy;
  }

  public final ServerShadeType getType() {
    return type;
  }

  @Override
  public boolean isPhotoMirrorNeeded() {
    return false;
  }

  @Override
  public List<PriceConfiguration> priceConfigurations() {
    return priceConfigurations;
  }

  public void setSurfaceToFill(final BigDecimal surfaceToFill) {
    this.surfaceToFill = surfaceToFill;
    unitsToUse = null;
  }

  public final void setType(final ServerShadeType type) {
    this.type = type;
  }

  public final Long shadeTypeId() {
    // Returns the typeId held by the parent class.
    return typeId;
  }

  public BigDecimal surface() {
    return surface;
  }

  public BigDecimal surfaceToFill() {
    return surfaceToFill;
  }

  public String unit() {
    return unit;
  }

  public static class ShadeTempData extends PartTempData {
    /**
     * Defaults to DEFAULT, so a shade built without classifier data still has a type.
     */
    public ShadeType typeFromClassifier = ShadeType.DEFAULT;
    public BigDecimal surface;
    public String unit;
  }
}
