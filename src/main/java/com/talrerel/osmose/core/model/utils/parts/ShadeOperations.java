/*
 * Works out which shades a configuration gets on zones, in two flows. For auto-apply,
 * shadesToAutoApplyFor wraps its output list in an AutoApplyContext and passes it to
 * retrieveAutoApplyZones, which walks shade zones and calls applyShadeToZone for each zone the
 * source zone links to; that path ends in addShade or addShadeIfPossible, which append to the
 * shared list. canAutoApplyOnOtherZone runs the same walk without a context and only reports
 * whether any zone links. defaultShadesInternal handles accessory replacements, carrying over the
 * old accessory's shades where it can and otherwise building shades from theme items.
 */
package com.talrerel.osmose.core.model.utils.parts;

import app.callbacks.CatalogRecyclerHost;
import app.util2.CommonUtils;
import app.util2.Pair2;

import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.interfaces.parts.PartsCreator;
import com.talrerel.osmose.core.model.objects.runtime.BaseThemeInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.configurationconverter.PartToDisplay;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import com.talrerel.osmose.core.model.objects.server.Shade;
import com.talrerel.osmose.core.model.objects.server.Zone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class ShadeOperations {
  private ShadeOperations() {}

  /**
   * Called once per linked zone from retrieveAutoApplyZones: targetZone is the source shade's own
   * zone and moduleToLinkedZone is the zone the scan found on moduleLinkedToShade.
   */
  public static void applyShadeToZone(
      Zone targetZone,
      Configuration configuration,
      Shade shade,
      PartsCreator partsCreator,
      List<Shade> shades,
      Modifiable moduleLinkedToShade,
      Zone moduleToLinkedZone,
      Boolean checkAvailability) {
    applyShadeToZoneCallback(
        targetZone,
        configuration,
        shade,
        partsCreator,
        shades,
        moduleLinkedToShade,
        moduleToLinkedZone,
        checkAvailability);
  }

  /**
   * Appends a copy of the shade placed on the given module and zone, with no availability check.
   */
  private static void addShade(
      List<Shade> shades,
      Configuration configuration,
      Modifiable moduleLinkedToShade,
      Shade shade,
      Zone targetZone) {
    Shade newShade =
        shade.copy(PartInstance.from(configuration, moduleLinkedToShade, targetZone));
    shades.add(newShade);
  }

  /**
   * Returns true only when exactly one shade was appended: either the shade itself, copied to
   * partInstance when its id is available there, or else the first config choice the creator can
   * build; false leaves the list unchanged, including when configChoices is null.
   */
  private static boolean addShadeIfPossible(
      PartsCreator partsCreator,
      List<Shade> shades,
      Configuration configuration,
      PartInstance partInstance,
      Modifiable moduleLinkedToShade,
      Shade shade) {
    if (partsCreator.isPartAvailable(
        configuration,
        PartToDisplay.fromId(
            Modifiable.ModifiableType.SHADES,
            partInstance,
            moduleLinkedToShade,
            shade.id()))) {
      shades.add(shade.copy(partInstance));
      return true;
    } else {

      // we try the configChoices

      if (shade.configChoices != null) {
        // Choices are tried in their stored order and the first non-null part wins, so earlier
        // choices take precedence.
        for (String configChoice : shade.configChoices) {
          Shade choicesShade =
              (Shade) partsCreator.createPart(
                  configuration,
                  PartToDisplay.fromConfigChoice(
                      Modifiable.ModifiableType.SHADES,
                      partInstance,
                      moduleLinkedToShade,
                      configChoice));
          if (choicesShade != null) {
            shades.add(choicesShade);
            return true;
          }
        }
      }
      return false;
    }
  }

  /**
   * With no module-index filter and no callback, the scan applies nothing and returns true as soon
   * as one other zone links to shadeContainer.
   */
  public static boolean canAutoApplyOnOtherZone(
      Configuration configuration, Zone shadeContainer, PartInstance shadeForInstance) {
    return retrieveAutoApplyZones(
            configuration,
            shadeContainer,
            shadeForInstance,
            null,
            shadeContainer.autoApplyOnModuleOnly(),
            null);
  }

  /**
   * Returns an empty list when the working copy's furniture has a non-configurable shade setup.
   * Otherwise, for each replacement, shades come out in this order: carried-over shades first,
   * then at most one theme shade per remaining zone.
   */
  public static List<Shade> defaultShadesInternal(PartsUtils.DefaultPartsConfig defaultConfig) {
    final List<Shade> result;
    if (!defaultConfig.workingCopy.furniture().shadeConfig().isConfigurable) {
      result = new ArrayList<>();
    } else {
      // Created once per call and passed to every createShadeWithCache call below, so they persist
      // across all replacements and zones.
      HashMap<Long, Shade> shadeCache = new HashMap<>();
      HashMap<String, Shade> shadeStringCache = new HashMap<>();
      result = new ArrayList<>();

      for (AccessoryReplacement accessoryConfig : defaultConfig.modifiables) {
        Modifiable moduleLinkedToShade = accessoryConfig.newModifiable;
        Accessory accessory = accessoryConfig.oldAccessory;

        // Copied so zones can be removed with the iterators below without altering the collection
        // allTargets returned.
        List<Zone> targetZones =
            new ArrayList<>(
                accessoryConfig.newModifiable.allTargets(Modifiable.ModifiableType.SHADES));
        // filter out targetZones that have shades when overwriteExistingShades is false
        if (!defaultConfig.overwriteExistingShades) {
          Iterator<Zone> iterator = targetZones.iterator();
          while (iterator.hasNext()) {
            Zone targetZone = iterator.next();
            // A zone already holding a shade for this module in the working copy is dropped, so no
            // shade is produced for it.
            Shade localShade =
                defaultConfig.workingCopy.shadeOnParentAndZone(
                    moduleLinkedToShade.idAsParent(), targetZone.id());
            if (localShade != null) {
              iterator.remove();
            }
          }
        }

        // Carrying over needs an old accessory; an exact zone match is tried before a match on
        // shared config targets.
        if (defaultConfig.recreateHierarchy && accessory != null) {
          Iterator<Zone> iterator = targetZones.iterator();
          while (iterator.hasNext()) {
            Zone targetZone = iterator.next();
            boolean foundReplacement =
                replacementFromSameZone(
                    result,
                    defaultConfig.originalConfig,
                    defaultConfig.workingCopy,
                    moduleLinkedToShade,
                    accessory,
                    targetZone);

            if (!foundReplacement) {
              foundReplacement =
                  replacementFromSameConfigTargetZone(
                      defaultConfig.partsCreator,
                      result,
                      defaultConfig.originalConfig,
                      defaultConfig.workingCopy,
                      moduleLinkedToShade,
                      accessory,
                      targetZone);
            }
            // Both helpers append exactly one shade on success, so the last element is the one
            // just added; removing the zone keeps the theme loop below from giving it a second
            // shade.
            if(foundReplacement) {
              iterator.remove();
              Shade shadeCreated = result.get(result.size() - 1);
              defaultConfig.workingCopy.storeDisplayedPart(shadeCreated, true);
            }
          }
        }

        // Theme items are tried in order and the break stops at the first one that yields a shade,
        // so each zone gets at most one.
        for (Zone targetZone : targetZones) {
          for (BaseThemeInstance.ThemeItem themeItem :
              defaultConfig.workingCopy
                  .themeInstance()
                  .itemsOnTarget(targetZone, accessoryConfig.newModifiable.idAsParent())) {

            PartInstance partInstance =
                PartInstance.from(defaultConfig.workingCopy, moduleLinkedToShade, targetZone);
            Shade shadeCreatedFromDefault =
                (Shade) PartsUtils.createShadeWithCache(
                    defaultConfig.partsCreator,
                    defaultConfig.workingCopy,
                    PartToDisplay.fromId(
                        Modifiable.ModifiableType.SHADES,
                        partInstance,
                        moduleLinkedToShade,
                        themeItem.id()),
                    shadeCache,
                    shadeStringCache);

            // Config choices are tried when the item lists some and the id-based shade is missing
            // or shares none of them. For example, item choices {a, b} with an id-based shade
            // carrying {c} try a, then b; if neither builds, the id-based shade is kept as it was.
            if (themeItem.itemConfigChoices != null
                && (shadeCreatedFromDefault == null
                    || !CommonUtils.containsAny(
                        shadeCreatedFromDefault.configChoices, themeItem.itemConfigChoices))) {

              List<Shade> choicesShade = new ArrayList<>();
              for (String configChoice : themeItem.itemConfigChoices) {
                Shade choiceShade =
                    (Shade) PartsUtils.createShadeWithCache(
                        defaultConfig.partsCreator,
                        defaultConfig.workingCopy,
                        PartToDisplay.fromConfigChoice(
                            Modifiable.ModifiableType.SHADES,
                            partInstance,
                            moduleLinkedToShade,
                            configChoice),
                        shadeCache,
                        shadeStringCache);

                if (choiceShade != null) {
                  shadeCreatedFromDefault = choiceShade;
                  break;
                }
              }
            }
            if (shadeCreatedFromDefault != null) {
              defaultConfig.workingCopy.storeDisplayedPart(shadeCreatedFromDefault, true);
              result.add(shadeCreatedFromDefault);
              break;
            }
          }
        }
      }
    }

    return result;
  }

  /**
   * checkAvailability is unboxed here, so callers must pass a non-null value; the scan always
   * passes a primitive.
   */
  private static void applyShadeToZoneCallback(
      Zone targetZone,
      Configuration configuration,
      Shade shade,
      PartsCreator partsCreator,
      List<Shade> shades,
      Modifiable moduleLinkedToShade,
      Zone moduleToLinkedZone,
      Boolean checkAvailability) {
    // For price-category links to another zone, a shade already on the linked zone that shares any
    // category with the new shade is left in place and nothing is added.
    if (targetZone.isLinkedUsingPriceCategories() && moduleToLinkedZone.id() != targetZone.id()) {
      Shade existingShade =
          configuration.shadeOnParentAndZone(
              moduleLinkedToShade.idAsParent(), moduleToLinkedZone.id());
      if (existingShade != null) {
        if (CommonUtils.containsAny(existingShade.categories(), shade.categories())) {
          // don't override the shades that is configured for the price category
          return;
        }
      }
    }

    if (checkAvailability) {
      final PartInstance partInstance =
          PartInstance.from(configuration, moduleLinkedToShade, moduleToLinkedZone);
      // The result is ignored: if neither the shade nor any of its config choices is available on
      // the linked zone, that zone simply gets nothing.
      addShadeIfPossible(
          partsCreator, shades, configuration, partInstance, moduleLinkedToShade, shade);
    } else {
      addShade(shades, configuration, moduleLinkedToShade, shade, targetZone);
    }
  }

  /**
   * Returns false when targetZone has no config targets. Otherwise, it walks the old accessory's
   * shades in the original configuration and, for each shade whose zone shares a config target
   * with targetZone, tries to place it on the new module at targetZone. It stops at the first one
   * added; for example, targets {front} match a shade zone with {front, side}.
   */
  private static boolean replacementFromSameConfigTargetZone(
      PartsCreator partsCreator,
      List<Shade> shades,
      Configuration originalConfiguration,
      Configuration newConfiguration,
      Modifiable moduleLinkedToShade,
      Accessory accessory,
      Zone targetZone) {
    Set<String> configTargets = targetZone.configTargets();
    if (configTargets != null) {
      List<Shade> existingShades = originalConfiguration.shadesOnParent(accessory.idAsParent());
      for (Shade existingShade : existingShades) {
        Zone existingTargetZone = (Zone) existingShade.parentTarget();
        if (existingTargetZone != null
            && CommonUtils.containsAny(configTargets, existingTargetZone.configTargets())) {
          final PartInstance partInstance =
              PartInstance.from(newConfiguration, moduleLinkedToShade, targetZone);
          if (addShadeIfPossible(
              partsCreator,
              shades,
              newConfiguration,
              partInstance,
              moduleLinkedToShade,
              existingShade)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Looks up the old accessory's shade on the same zone id in the original configuration and
   * copies it onto the new module unconditionally, without an availability check.
   */
  private static boolean replacementFromSameZone(
      List<Shade> shades,
      Configuration originalConfiguration,
      Configuration newConfiguration,
      Modifiable moduleLinkedToShade,
      Accessory accessory,
      Zone targetZone) {
    Shade associatedShade =
        originalConfiguration.shadeOnParentAndZone(accessory.idAsParent(), targetZone.id());
    if (associatedShade != null) {
      addShade(shades, newConfiguration, moduleLinkedToShade, associatedShade, targetZone);
      return true;
    } else {
      return false;
    }
  }

  /**
   * The returned value means at least one zone links. With a callback, every linked zone is
   * applied before returning; without one, the method returns at the first link.
   */
  private static boolean retrieveAutoApplyZones(
      Configuration configuration,
      Zone shadeContainer,
      PartInstance shadeForInstance,
      Integer targetAccessoryIndex,
      boolean autoApplyOnModuleOnly,
      CatalogRecyclerHost callback) {
    long accessoryParentId = shadeForInstance.location().parentId;
    boolean canApply = false;

    List<Modifiable> allModifiablesOfModule;
    // Module-only scanning needs the shade's parent instance; if that instance cannot be found,
    // nothing can link.
    if (autoApplyOnModuleOnly) {
      Modifiable modifiable = configuration.modifiableForInstanceId(accessoryParentId, false);
      if (modifiable == null) {
        return false;
      } else {
        allModifiablesOfModule = modifiable.moduleManager().modifiablesOfModule();
      }
    } else {
      allModifiablesOfModule = configuration.allModifiables();
    }

    for (Modifiable modifiableId : allModifiablesOfModule) {
      // A null index scans every module; otherwise only the module at that index from the left is
      // considered.
      if (targetAccessoryIndex != null
          && targetAccessoryIndex != modifiableId.moduleManager().moduleIndexFromLeft()) {
        continue;
      }

      for (Zone targetZone : modifiableId.<Zone>allTargets(Modifiable.ModifiableType.SHADES)) {
        // Skips the source zone on the very modifiable that owns the shade, so a shade is never
        // re-applied to itself.
        if (targetZone.id() == shadeContainer.id()
            && accessoryParentId == modifiableId.idAsParent()) {
          continue;
        }

        // The first value decides whether to link; the second value decides whether the linked
        // zone must pass the availability check.
        Pair2<Boolean, Boolean> linkAutoApply = shadeContainer.shouldLinkAutoApplyTo(targetZone);
        boolean shouldLink = linkAutoApply.first;
        boolean shouldCheckAvailability = linkAutoApply.second;
        if (shouldLink) {
          canApply = true;
          if (callback != null) {
            // Only an AutoApplyContext works here; any other callback type fails this cast.
            AutoApplyContext autoApplyContext = (AutoApplyContext) callback;
            applyShadeToZone(
                autoApplyContext.zone,
                autoApplyContext.configuration,
                autoApplyContext.shade,
                autoApplyContext.creator,
                autoApplyContext.shades,
                modifiableId,
                targetZone,
                shouldCheckAvailability);
          } else {
            return true;
          }
        }
      }
    }
    return canApply;
  }

  /**
   * The selected shade is stored as displayed before the scan, and each auto-applied copy is
   * stored after it. The method returns an empty list when the shade has no zone or the mode does
   * not auto-apply for that zone.
   */
  public static List<Shade> shadesToAutoApplyFor(
      PartsCreator partsCreator,
      Configuration configuration,
      Shade shade,
      Integer targetAccessoryIndex,
      AutoApplyMode autoApplyMode) {
    configuration.storeDisplayedPart(shade, true);

    final ArrayList<Shade> shades = new ArrayList<>();

    Zone shadeZone = (Zone) shade.parentTarget();
    if (shadeZone != null && autoApplyMode.autoApplies(shadeZone.autoApplyEverywhere())) {
      // The default mode follows the zone's own module-only setting; any other mode imposes its
      // own.
      boolean shadesAutoApplyOnModuleOnly =
          autoApplyMode.isDefault ? shadeZone.autoApplyOnModuleOnly() : autoApplyMode.sameModuleOnly;
      CatalogRecyclerHost catalogRecyclerHost =
          new AutoApplyContext(shadeZone, configuration, shade, partsCreator, shades);
      retrieveAutoApplyZones(
          configuration,
          shadeZone,
          shade.relationship(),
          targetAccessoryIndex,
          shadesAutoApplyOnModuleOnly,
          catalogRecyclerHost);
    }
    for (Shade tmpShade : shades) {
      configuration.storeDisplayedPart(tmpShade, true);
    }
    return shades;
  }
}
