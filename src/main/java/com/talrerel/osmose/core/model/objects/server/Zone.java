/*
 * Models a zone, a target that lists the material ids it accepts and may carry a rotation
 * increment. Static helpers convert the id list to and from a semicolon-separated string and map
 * zones to the part targets they can take. Instances are built from ZoneTempData, copied through
 * the same holder, and take their rotation increment from the targeted configuration when one is
 * set, else from their own field.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.google.common.base.Joiner;
import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.Pair2;

public class Zone extends BaseTarget {
  private static final String MATERIAL_SEPARATOR = ";";

  public static final class ZoneTempData extends BaseTarget.TargetTempData {
    public List<String> materialIds;
    public Float rotationIncrement;
  }

  private final List<String> materialIds;
  private final Float rotationIncrement;

  public Zone(final ZoneTempData tempData) {
    super(tempData);
    this.materialIds = tempData.materialIds;
    this.rotationIncrement = tempData.rotationIncrement;
  }

  /**
   * Maps each zone id to its usable targets: with no available materials every zone gets targets
   * built from all its own ids; otherwise only ids matching an available target's compatibility id
   * are kept, and zones with no match are left out of the map.
   */
  public static Map<Long, List<PartInstance.PartTarget>> filterOverridableTargets(
      final Collection<Zone> zones, final Collection<PartInstance.PartTarget> availableMaterials) {
    final Map<Long, List<PartInstance.PartTarget>> compatibleMaterials =
        new HashMap<Long, List<PartInstance.PartTarget>>();

    if (availableMaterials.isEmpty()) {
      for (final Zone zone : zones) {
        compatibleMaterials.put(
            zone.id(), PartInstance.PartTarget.from(zone.materialIds));
      }
    } else {
      // Indexes targets by compatibility id; if two share an id, the later one wins.
      final Map<String, PartInstance.PartTarget> compatibilityIdToPartTarget
          = new HashMap<String, PartInstance.PartTarget>();
      for (final PartInstance.PartTarget target : availableMaterials) {
        compatibilityIdToPartTarget.put(
            target.targetForCompatibility(), target
        );
      }

      for (final Zone zone : zones) {
        final List<PartInstance.PartTarget> validMaterials
            = new ArrayList<PartInstance.PartTarget>();
        // Keeps the zone's own order, so an id listed twice yields the target twice.
        for (final String materialInZone : zone.materialIds) {
          if (compatibilityIdToPartTarget.containsKey(materialInZone)) {
            validMaterials.add(
                compatibilityIdToPartTarget.get(materialInZone));
          }
        }
        if (!validMaterials.isEmpty()) {
          compatibleMaterials.put(zone.id(), validMaterials);
        }
      }
    }
    return compatibleMaterials;
  }

  /**
   * Splits on the separator, e.g. "a;b" gives [a, b] and "a;;b" gives [a, "", b]; String.split
   * drops trailing empty pieces, and null or empty input gives an empty list.
   */
  public static List<String> materialIdsFromString(String csv) {
    final List<String> result = new ArrayList<String>();
    if (csv != null && !csv.isEmpty()) {
      Collections.addAll(result, csv.split(MATERIAL_SEPARATOR));
    }
    return result;
  }

  public static String materialIdsToString(List<String> materials) {
    if (materials == null || materials.isEmpty()) {
      return "";
    } else {
      return Joiner.on(MATERIAL_SEPARATOR).join(materials);
    }
  }

  /**
   * The copy shares this zone's material id list, so changes to that list are seen by both zones.
   */
  public Zone copy() {
    final ZoneTempData tempData = new ZoneTempData();
    fillTempData(tempData);
    tempData.materialIds = this.materialIds;
    tempData.rotationIncrement = this.rotationIncrement;

    final Zone zone = new Zone(tempData);
    fillExtraInformation(zone);
    return zone;
  }

  @Override public Pair2 getFileableInfoInternal() {
    return new Pair2("zone", id());
  }

  public final boolean hasRotationIncrement() {
    // Uses the non-negated value, so a value of 0 and a missing one both count as none.
    return rotationIncrement(false) != 0;
  }

  @Override
  public boolean matches(final Collection<String> parts) {
    // An empty collection matches nothing.
    for (final String part: parts) {
      if (matches(part)) {
        return true;
      }
    }
    return false;
  }

  @Override public Modifiable.ModifiableType modifiableType() {
    return Modifiable.ModifiableType.SHADES;
  }

  @Override public Object rawValueOf(BaseTargetOverride.OverrideType overrideType) {
    // Returns the zone's own field, not the configuration override that rotationIncrement(boolean)
    // consults.
    if (overrideType == BaseTargetOverride.OverrideType.ROTATION_INCREMENT) {
      return rotationIncrement;
    }
    return super.rawValueOf(overrideType);
  }

  /**
   * @param inverse Set to true to get the negated increment.
   * @return The rotation increment, or 0 if none is set.
   */
  public final float rotationIncrement(boolean inverse) {
    Float angle;
    // With a targeted configuration, its override replaces the field entirely, even when null,
    // which then becomes 0; the value must be a Float or the cast throws.
    if (targetedConfiguration == null) {
      angle = rotationIncrement;
    } else {
      Object value = targetedConfiguration.targetValueInternal(this, targetedAccessory,
          BaseTargetOverride.OverrideType.ROTATION_INCREMENT);
      angle = (Float) value;
    }
    if (angle == null) {
      angle = 0F;
    }
    return inverse ? -angle : angle;
  }

  @Override
  public SortingOrder sortingOrder(ItemSorting parentSorting) {
    return parentSorting.zones;
  }

  /** @return The ID of the first material in this zone, or an empty string if there is none. */
  @Override public String targetAsString() {
    if (materialIds.isEmpty()) {
      return "";
    } else {
      return materialIds.get(0);
    }
  }

  @Override
  public String toString() {
    return super.toString() + " " + materialIds.toString();
  }

  public boolean matches(String material) {
    return materialIds.contains(material);
  }

  public Float getRotationIncrement() {
    return rotationIncrement;
  }

  public List<String> materialIds() {
    return materialIds;
  }
}
