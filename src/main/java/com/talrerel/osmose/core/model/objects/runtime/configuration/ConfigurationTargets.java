/*
 * Builds the places of a configuration where a part can be chosen, as ConfigurableTarget values.
 * The instance methods walk this configuration's modifiables through addTargetsOf, which turns
 * each accessory location and shades zone into a one-configuration target through newTarget. The
 * static methods start from the first configuration of a list and pass each of its targets to
 * joined. joined looks for the same place in each other configuration, by modifiable reference and
 * level and by target id, and adds that configuration's part instance and instance id.
 * commonTargetsOf then keeps only the places found in every configuration.
 */
package com.talrerel.osmose.core.model.objects.runtime.configuration;

import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import com.talrerel.osmose.core.model.objects.server.BaseTarget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The places of a configuration where parts are chosen (see {@link ConfigurableTarget}). */
public final class ConfigurationTargets implements Serializable {
  private final Configuration configuration;

  public ConfigurationTargets(final Configuration configuration) {
    this.configuration = configuration;
  }

  /** Every location and zone of every modifiable of the configuration. */
  public List<ConfigurableTarget> allTargets() {
    final List<ConfigurableTarget> result = new ArrayList<>();
    for (final Modifiable modifiable : configuration.allModifiables()) {
      // No selected accessory, both kinds and no overridable filter, so every location and zone is
      // listed and none is marked as a self-replacement.
      addTargetsOf(result, configuration, modifiable, null, true, true, false);
    }
    return result;
  }

  /** Every location and zone of the given modifiables. */
  public List<ConfigurableTarget> allTargets(final List<Modifiable> modifiables) {
    final List<ConfigurableTarget> result = new ArrayList<>();
    for (final Modifiable modifiable : modifiables) {
      addTargetsOf(result, configuration, modifiable, null, true, true, false);
    }
    return result;
  }

  /** The place the root of a module sits on, to replace the module (none for the structure). */
  public List<ConfigurableTarget> selfReplacementTargets(final Modifiable moduleRoot) {
    final List<ConfigurableTarget> result = new ArrayList<>();
    // Only an accessory records a parent modifiable and location, so a structure or any other
    // modifiable gives an empty list.
    if (moduleRoot instanceof Accessory) {
      final Accessory accessory = (Accessory) moduleRoot;
      if (accessory.parentModifiable() != null && accessory.parentLocation() != null) {
        result.add(newTarget(configuration, accessory.parentModifiable(), accessory.parentLocation(), true));
      }
    }
    return result;
  }

  /** The places the user may change, of the kinds asked for. */
  public List<ConfigurableTarget> allOverridableTargets(final boolean accessories, final boolean shades) {
    final List<ConfigurableTarget> result = new ArrayList<>();
    for (final Modifiable modifiable : configuration.allModifiables()) {
      addTargetsOf(result, configuration, modifiable, null, accessories, shades, true);
    }
    return result;
  }

  /**
   * The places of the accessory (the structure when null) in the first configuration, each joined
   * with the same place (same target id on a modifiable of the same reference) of the others.
   */
  public static List<ConfigurableTarget> targetsForMobile(final List<Configuration> configurations,
      final Accessory accessory, final boolean includeAccessories, final boolean includeShades) {
    final List<ConfigurableTarget> result = new ArrayList<>();
    // An empty list, or a main configuration without structure when no accessory is given, yields
    // no targets.
    if (configurations.isEmpty()) return result;
    final Configuration main = configurations.get(0);
    final Modifiable modifiable = accessory != null ? accessory : main.structure();
    if (modifiable == null) return result;
    final List<ConfigurableTarget> own = new ArrayList<>();
    addTargetsOf(own, main, modifiable, accessory, includeAccessories, includeShades, true);
    for (final ConfigurableTarget target : own) {
      // A self-replacement place belongs to the accessory's parent, so the other configurations
      // are searched on that parent; accessory is not null here because addTargetsOf marks a place
      // as self-replacement only when an accessory is selected.
      result.add(joined(target, target.isSelfReplacement ? accessory.parentModifiable() : modifiable, configurations));
    }
    return result;
  }

  /** The changeable places that every configuration has (matched as in targetsForMobile). */
  public static List<ConfigurableTarget> commonTargetsOf(final List<Configuration> configurations,
      final boolean includeAccessories, final boolean includeShades) {
    final List<ConfigurableTarget> result = new ArrayList<>();
    if (configurations.isEmpty()) return result;
    final Configuration main = configurations.get(0);
    for (final ConfigurableTarget target : main.targets.allOverridableTargets(includeAccessories, includeShades)) {
      // The modifiable owning the place is found from its location's parent id in the main
      // configuration; without it there is nothing to match by reference, so the place is skipped.
      final Modifiable modifiable = main.modifiableForInstanceId(target.mainInstance().location().parentId, false);
      if (modifiable == null) continue;
      final ConfigurableTarget joined = joined(target, modifiable, configurations);
      // With three configurations, a place found in the main one and in only one other holds two
      // ids and is dropped.
      if (joined.allConfigurationInstanceIds.size() == configurations.size()) result.add(joined);
    }
    return result;
  }

  private static ConfigurableTarget joined(final ConfigurableTarget target, final Modifiable modifiable,
      final List<Configuration> configurations) {
    // Starting from the target's own lists keeps the main configuration's instance first, which
    // mainInstance relies on.
    final List<PartInstance> instances = new ArrayList<>(target.allInstances);
    final Set<Long> ids = new LinkedHashSet<>(target.allConfigurationInstanceIds);
    // Zones are looked up among the shades targets and locations among the accessory targets, so
    // the kind of the matched place follows the original.
    final Modifiable.ModifiableType type = target.isForShades
        ? Modifiable.ModifiableType.SHADES : Modifiable.ModifiableType.ACCESSORIES;
    // Index 0 is the main configuration, already held by the target.
    for (int i = 1; i < configurations.size(); i++) {
      final Configuration other = configurations.get(i);
      for (final Modifiable candidate : other.allModifiables()) {
        if (!sameReference(candidate, modifiable)) continue;
        final BaseTarget same = (BaseTarget) candidate.targets(type).get(target.baseTarget.id());
        if (same != null) {
          instances.add(PartInstance.from(other, candidate, same));
          ids.add(other.instanceId());
          // Only the first matching modifiable counts, so each configuration adds at most one
          // instance and one id.
          break;
        }
      }
    }
    return new ConfigurableTarget(target.baseTarget, target.isSelfReplacement, target.mainConfiguration, instances, ids);
  }

  private static boolean sameReference(final Modifiable one, final Modifiable two) {
    final String a = one.reference();
    // A null reference never matches, and equal references on different levels count as different
    // modifiables.
    return a != null && a.equals(two.reference()) && one.level() == two.level();
  }

  private static void addTargetsOf(final List<ConfigurableTarget> result, final Configuration configuration,
      final Modifiable modifiable, final Accessory selected, final boolean accessories,
      final boolean shades, final boolean overridableOnly) {
    if (accessories) {
      for (final BaseTarget target : modifiable.<BaseTarget>allTargets(Modifiable.ModifiableType.ACCESSORIES)) {
        // With overridableOnly, places the user may not change are left out.
        if (overridableOnly && !target.overridable()) continue;
        result.add(newTarget(configuration, modifiable, target, false));
      }
      // The place the selected accessory sits on lets it be replaced.
      if (selected != null && selected.parentModifiable() != null && selected.parentLocation() != null) {
        // Added once per call, after the modifiable's own locations, and only when accessories are
        // asked for.
        result.add(newTarget(configuration, selected.parentModifiable(), selected.parentLocation(), true));
      }
    }
    if (shades) {
      for (final BaseTarget target : modifiable.<BaseTarget>allTargets(Modifiable.ModifiableType.SHADES)) {
        if (overridableOnly && !target.overridable()) continue;
        result.add(newTarget(configuration, modifiable, target, false));
      }
    }
  }

  private static ConfigurableTarget newTarget(final Configuration configuration, final Modifiable modifiable,
      final BaseTarget target, final boolean isSelfReplacement) {
    final PartInstance instance = PartInstance.from(configuration, modifiable, target);
    // The target starts with this configuration alone: one instance and its instance id, which
    // joined later extends.
    return new ConfigurableTarget(target, isSelfReplacement, configuration,
        new ArrayList<>(Collections.singletonList(instance)),
        Collections.singleton(configuration.instanceId()));
  }
}
