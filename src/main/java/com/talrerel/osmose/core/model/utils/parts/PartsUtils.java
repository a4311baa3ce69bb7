package com.talrerel.osmose.core.model.utils.parts;

import com.talrerel.osmose.core.model.enums.shades.ShadeOpacityStyle;
import com.talrerel.osmose.core.model.enums.shades.ShadeRotationStyle;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.interfaces.parts.PartsCreator;
import com.talrerel.osmose.core.model.objects.runtime.BaseThemeInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.InstanceState;
import com.talrerel.osmose.core.model.objects.runtime.configurationconverter.PartToDisplay;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import com.talrerel.osmose.core.model.objects.server.Shade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The default parts of a configuration: the accessories its assembly theme sets on the locations
 * and the shades its theme sets on the zones, for a new configuration, a newly added accessory or
 * the places a stored configuration leaves empty.
 */
public final class PartsUtils {
  private PartsUtils() {
  }

  /** What the default shades are computed for (see ShadeOperations#defaultShadesInternal). */
  public static final class DefaultPartsConfig {
    /** The configuration the parts are added to, which stores each of them as it goes. */
    public final Configuration workingCopy;
    /** The configuration before the change, or null. */
    public final Configuration originalConfig;
    /** The modifiables whose zones get shades, each with the accessory it replaces. */
    public final List<AccessoryReplacement> modifiables;
    public final boolean overwriteExistingShades;
    /** Whether the shades of the replaced accessories are carried over first. */
    public final boolean recreateHierarchy;
    public final PartsCreator partsCreator;

    public DefaultPartsConfig(final Configuration workingCopy, final Configuration originalConfig,
        final List<AccessoryReplacement> modifiables, final boolean overwriteExistingShades,
        final boolean recreateHierarchy, final PartsCreator partsCreator) {
      this.workingCopy = workingCopy;
      this.originalConfig = originalConfig;
      this.modifiables = modifiables;
      this.overwriteExistingShades = overwriteExistingShades;
      this.recreateHierarchy = recreateHierarchy;
      this.partsCreator = partsCreator;
    }
  }

  /** The default accessories and shades of a configuration that has only its structure. */
  public static List<BasePart<?, ?>> defaultPartsOfEmptyConfiguration(
      final Configuration configuration, final PartsCreator creator) {
    final List<BasePart<?, ?>> result = new ArrayList<>();
    if (configuration.structure() == null) return result;
    final Configuration workingCopy = configuration.copy();
    final List<AccessoryReplacement> modifiables = new ArrayList<>();
    modifiables.add(new AccessoryReplacement(workingCopy.structure(), null));
    addDefaultAccessories(workingCopy, creator, workingCopy.structure(), result, modifiables);
    result.addAll(ShadeOperations.defaultShadesInternal(
        new DefaultPartsConfig(workingCopy, configuration, modifiables, false, false, creator)));
    return result;
  }

  /**
   * The default parts of an accessory being added: the accessories the assembly theme hangs on it
   * and the shades of its zones (and theirs). Exceptions are the parts to leave as they are.
   */
  public static List<BasePart<?, ?>> defaultPartsOnAccessoryLoad(
      final Configuration configuration, final PartsCreator creator, final Accessory accessory,
      final Configuration originalConfig, final List<?> exceptions,
      final boolean overwriteExistingShades, final boolean recreateHierarchy) {
    final List<BasePart<?, ?>> result = new ArrayList<>();
    final Configuration workingCopy = configuration.copy();
    final Accessory stored = accessory.copy();
    workingCopy.storeDisplayedPart(stored, false);
    final List<AccessoryReplacement> modifiables = new ArrayList<>();
    final Accessory replaced = originalConfig == null ? null
        : originalConfig.accessoryOnParentAndLocation(accessory.relationship().location().parentId,
            accessory.relationship().compatibility().targetId);
    modifiables.add(new AccessoryReplacement(stored, replaced));
    addDefaultAccessories(workingCopy, creator, stored, result, modifiables);
    for (final Shade shade : ShadeOperations.defaultShadesInternal(new DefaultPartsConfig(
        workingCopy, originalConfig, modifiables, overwriteExistingShades, recreateHierarchy, creator))) {
      if (!exceptions.contains(shade)) result.add(shade);
    }
    result.removeAll(exceptions);
    return result;
  }

  /** The shades the shade is applied to in the other zones that take it. */
  public static List<BasePart<?, ?>> defaultPartsOnShadeLoad(
      final Configuration configuration, final PartsCreator creator, final Shade shade,
      final Integer targetAccessoryIndex, final boolean keepSource, final AutoApplyMode autoApplyMode) {
    final Configuration workingCopy = keepSource ? configuration : configuration.copy();
    return new ArrayList<BasePart<?, ?>>(ShadeOperations.shadesToAutoApplyFor(
        creator, workingCopy, shade.copy(), targetAccessoryIndex, autoApplyMode));
  }

  /** The accessories that the assembly theme sets on locations left empty that must be filled. */
  public static List<Accessory> missingAccessories(final Configuration configuration, final PartsCreator creator) {
    final List<BasePart<?, ?>> created = new ArrayList<>();
    final Configuration workingCopy = configuration.copy();
    for (final Modifiable modifiable : workingCopy.allModifiables()) {
      addDefaultAccessories(workingCopy, creator, modifiable, created, new ArrayList<AccessoryReplacement>());
    }
    final List<Accessory> result = new ArrayList<>();
    for (final BasePart<?, ?> part : created) result.add((Accessory) part);
    return result;
  }

  /** The shades that the theme sets on zones left empty. */
  public static List<Shade> missingShades(final Configuration configuration, final PartsCreator creator) {
    final Configuration workingCopy = configuration.copy();
    final List<AccessoryReplacement> modifiables = new ArrayList<>();
    for (final Modifiable modifiable : workingCopy.allModifiables()) {
      modifiables.add(new AccessoryReplacement(modifiable, null));
    }
    return ShadeOperations.defaultShadesInternal(
        new DefaultPartsConfig(workingCopy, configuration, modifiables, false, false, creator));
  }

  /** The shades the theme sets on every zone, replacing those in place. */
  public static List<Shade> allShadesFromTheme(final Configuration configuration, final PartsCreator creator) {
    final Configuration workingCopy = configuration.copy();
    final List<AccessoryReplacement> modifiables = new ArrayList<>();
    for (final Modifiable modifiable : workingCopy.allModifiables()) {
      modifiables.add(new AccessoryReplacement(modifiable, null));
    }
    return ShadeOperations.defaultShadesInternal(
        new DefaultPartsConfig(workingCopy, configuration, modifiables, true, false, creator));
  }

  /** Styles that cannot be switched on leave the state off. */
  public static void applyInstanceState(final InstanceState state, final ShadeOpacityStyle opacityStyle,
      final ShadeRotationStyle rotationStyle) {
    if (opacityStyle != ShadeOpacityStyle.ACTIVABLE) state.setOpaque(false);
    if (rotationStyle != ShadeRotationStyle.ACTIVABLE) state.setRotated(false);
  }

  /** Orders the accessories by level, so that each comes after the one it hangs on. */
  public static void sortAccessories(final List<Accessory> accessories) {
    BasePart.sortByLevel(accessories);
  }

  /**
   * The shade for that place: made by the creator the first time a shade id (or config choice) is
   * asked for, then copied from the cache for each other place.
   */
  public static BasePart<?, ?> createShadeWithCache(final PartsCreator creator,
      final Configuration configuration, final PartToDisplay part, final Map<Long, Shade> byId,
      final Map<String, Shade> byConfigChoice) {
    final Shade cached = part.id != null ? byId.get(part.id) : byConfigChoice.get(part.configChoice);
    if (cached != null) return cached.copy(part.instance);
    final Shade created = (Shade) creator.createPart(configuration, part);
    if (created != null) {
      if (part.id != null) {
        byId.put(part.id, created);
      } else {
        byConfigChoice.put(part.configChoice, created);
      }
    }
    return created;
  }

  /**
   * Hangs on each empty location of the modifiable (and of the accessories added) the accessory
   * that the assembly theme sets there; each one is stored on the working copy.
   */
  private static void addDefaultAccessories(final Configuration workingCopy, final PartsCreator creator,
      final Modifiable modifiable, final List<BasePart<?, ?>> result,
      final List<AccessoryReplacement> modifiables) {
    final BaseThemeInstance theme = workingCopy.assemblyThemeInstance();
    for (final AssemblyLocation location : modifiable.<AssemblyLocation>allTargets(Modifiable.ModifiableType.ACCESSORIES)) {
      if (workingCopy.accessoryOnParentAndLocation(modifiable.idAsParent(), location.id()) != null) continue;
      for (final BaseThemeInstance.ThemeItem item : theme.itemsOnTarget(location, modifiable.idAsParent())) {
        final PartInstance instance = PartInstance.from(workingCopy, modifiable, location);
        final BasePart<?, ?> part = creator.createPart(workingCopy,
            PartToDisplay.fromId(Modifiable.ModifiableType.ACCESSORIES, instance, modifiable, item.id()));
        if (part instanceof Accessory) {
          workingCopy.storeDisplayedPart(part, false);
          result.add(part);
          modifiables.add(new AccessoryReplacement((Accessory) part, null));
          addDefaultAccessories(workingCopy, creator, (Accessory) part, result, modifiables);
          break;
        }
      }
    }
  }
}
