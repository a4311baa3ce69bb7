/*
 * Builds, for one furniture configuration, two maps from a target string to a set of pairs (part
 * reference, then part name or config choice): one map for accessories and one for shades. The
 * report can render them as sorted CSV rows. generateData fills the maps by walking every
 * modifiable of the configuration, turning overridable assembly locations and zones into part
 * instances, resolving each to a target string and asking a combiner for its parts. merge unions
 * in another report of the same furniture, and toCSV or appendFormatedReport write the rows. A
 * null or empty set stands for a target written without part columns.
 */
package com.talrerel.osmose.core.model.objects.runtime;

import static com.talrerel.osmose.core.model.interfaces.Modifiable.ModifiableType.ACCESSORIES;
import static com.talrerel.osmose.core.model.interfaces.Modifiable.ModifiableType.SHADES;

import app.callbacks.Combiner;

import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.Modifiable.ModifiableType;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance.PartCompatibility;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance.PartLocation;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance.PartTarget;
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import com.talrerel.osmose.core.model.objects.server.BaseTarget;
import com.talrerel.osmose.core.model.objects.server.Zone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import app.util2.Pair2;

public class ConfigurationReport implements Serializable {
  /** Containing configuration of the report. */
  private final Configuration configuration;

  /** <code>Target</code> -&gt; <code>Pair&lt;String (reference), String (name)&gt;</code>. */
  private final Map<String, Set<Pair2>> shadeLocations = new HashMap<>();
  /** <code>Target</code> -&gt; <code>Pair&lt;String (reference), String (name)&gt;</code>. */
  private final Map<String, Set<Pair2>> accessoryLocations = new HashMap<>();

  /**
   * Generates a CSV string representing a <code>ConfigurationReport</code>.
   *
   * @param report The report to export
   * @param withParts Flag indicating if CSV includes parts or not.
   * @param withHeader Flag indicating if a file header must be included.
   * @param configMode Flag indicating if the CSV is generated for CFG import
   * @return a string representing the <code>ConfigurationReport</code>.
   */
  public static String toCSV(
      ConfigurationReport report, boolean withParts, boolean withHeader, boolean configMode) {
    final StringBuilder stringBuilder = new StringBuilder(500);
    // The header is written only on request. Its column names switch with configMode, and the two
    // part columns are added only with withParts, so its width matches the rows
    // appendFormatedReport writes for the same flags.
    if (withHeader) {
      final ArrayList<String> header = new ArrayList<>();
      header.add("opt_type");
      header.add("furniture_reference");
      header.add("furniture_id");
      if (configMode) header.add("config_target");
      else header.add("location");
      if (withParts) {
        header.add("part_reference");
        if (configMode) header.add("config_choice");
        else header.add("part_name");
      }
      stringBuilder.append(app.support.AppDataHelpers.toCsvLine(header));
    }
    if (!withParts) {
      // Without parts, a copy is built with the same targets but null sets, so each target gives
      // exactly one four-column row; a target holding three pairs would otherwise give three rows.
      // The original report's maps are left unchanged.
      final ConfigurationReport targets = new ConfigurationReport(report.configuration);
      for (final String target : report.accessoryLocations.keySet())
        targets.accessoryLocations.put(target, null);
      for (final String target : report.shadeLocations.keySet())
        targets.shadeLocations.put(target, null);
      report = targets;
    }
    report.appendFormatedReport(stringBuilder);
    return stringBuilder.toString();
  }

  /**
   * Each accessory target yields rows starting with "accessory", the configuration reference, the
   * furniture id and the target, and shade targets do the same with "shade". A null or empty set
   * gives one such row; otherwise there is one row per pair, with the pair's first and second
   * values appended.
   */
  public final void appendFormatedReport(final StringBuilder stringBuilder) {
    final String furnitureRef = configuration.reference();
    final String furnitureId = Long.toString(configuration.furniture().id());
    final ArrayList<String> data = new ArrayList<>();
    for (final Entry<String, Set<Pair2>> fullContent : accessoryLocations.entrySet()) {
      final String key = fullContent.getKey();
      final Set<Pair2> value = fullContent.getValue();
      final ArrayList<String> baseRow = new ArrayList<>();
      baseRow.add("accessory");
      baseRow.add(furnitureRef);
      baseRow.add(furnitureId);
      baseRow.add(key);
      if (value == null || value.isEmpty()) data.add(app.support.AppDataHelpers.toCsvLine(baseRow));
      else
        for (final Pair2<String, String> location : value) {
          // The base row is copied so each pair's two extra columns go into their own row instead
          // of piling onto the shared list.
          final ArrayList<String> row = new ArrayList<>(baseRow);
          row.add(location.first);
          row.add(location.second);
          data.add(app.support.AppDataHelpers.toCsvLine(row));
        }
    }
    for (final Entry<String, Set<Pair2>> fullContent : shadeLocations.entrySet()) {
      final String key = fullContent.getKey();
      final Set<Pair2> value = fullContent.getValue();
      final ArrayList<String> baseRow = new ArrayList<>();
      baseRow.add("shade");
      baseRow.add(furnitureRef);
      baseRow.add(furnitureId);
      baseRow.add(key);
      if (value == null || value.isEmpty()) data.add(app.support.AppDataHelpers.toCsvLine(baseRow));
      else
        for (final Pair2<String, String> location : value) {
          final ArrayList<String> row = new ArrayList<>(baseRow);
          row.add(location.first);
          row.add(location.second);
          data.add(app.support.AppDataHelpers.toCsvLine(row));
        }
    }
    // Rows are sorted as whole CSV strings, so output order does not depend on HashMap iteration.
    // Accessory rows come before shade rows because "accessory" sorts before "shade".
    Collections.sort(data);
    for (final String row : data) stringBuilder.append(row);
  }

  /** Generates the report data. */
  public final void generateData(
      final Combiner accessoriesCombiner, final Combiner shadesCombiner, final boolean configMode) {
    // The first pass gathers candidate part instances tagged with their type, and the second pass
    // resolves each one to a target and fills the maps.
    final ArrayList<Pair2<ModifiableType, PartInstance>> allLocations = new ArrayList<>();
    final Long dressingId = configuration.furniture().dressingId();
    final Long assemblyId = configuration.furniture().assemblyId();
    // Accessory candidates exist only when the furniture has an assembly id, and shade candidates
    // only when it has a dressing id; that id becomes the owner in each candidate's compatibility.
    final boolean hasAssembly = assemblyId != null;
    final boolean hasDressing = dressingId != null;

    for (final Modifiable modifiable : configuration.allModifiables()) {
      // Check assembly target overridability
      if (hasAssembly)
        for (final AssemblyLocation assembly : modifiable.<AssemblyLocation>allTargets(ACCESSORIES)) {
          if (!assembly.overridable()) continue;
          // An accessory instance sits one level below its modifiable, while a shade instance uses
          // the modifiable's own level.
          final long accessoryLevel = modifiable.level() + 1L;
          final PartInstance leaf =
              PartInstance.from(
                  null,
                  new PartLocation(
                      accessoryLevel,
                      modifiable.idAsParent(),
                      PartTarget.fromAsList(false, assembly.internalId())),
                  new PartCompatibility(assemblyId, assembly.id()));
          allLocations.add(new Pair2<>(ACCESSORIES, leaf));
        }
      // Check dressing target overridability
      if (!hasDressing) continue;
      for (final Zone zone : modifiable.<Zone>allTargets(SHADES)) {
        if (!zone.overridable()) continue;
        final PartInstance leaf =
            PartInstance.from(
                null,
                new PartLocation(
                    modifiable.level(), modifiable.idAsParent(), PartTarget.from(zone.materialIds())),
                new PartCompatibility(dressingId, zone.id()));
        allLocations.add(new Pair2<>(SHADES, leaf));
      }
    }
    for (final Pair2<ModifiableType, PartInstance> pair : allLocations) {
      final ModifiableType type = pair.first;
      final PartInstance instance = pair.second;
      final String target;
      // In configMode the target is the configTarget of the BaseTarget found by taking the
      // modifiable that owns the instance's parent id and then the entry under the compatibility
      // target id. If either lookup fails, the instance is dropped. Otherwise the configuration's
      // converter produces a raw location string.
      if (configMode) {
        final Modifiable modifiable =
            configuration.modifiableForInstanceId(instance.location().parentId, false);
        if (modifiable == null) continue;
        @SuppressWarnings("unchecked")
        final BaseTarget baseTarget =
            ((Map<Long, BaseTarget>) modifiable.targets(type)).get(instance.compatibility().targetId);
        if (baseTarget == null) continue;
        target = baseTarget.configTarget();
      } else {
        target = configuration.convert.partInstanceToRawLocation(type, instance);
      }
      if (target == null) continue;
      final Combiner combiner;
      final Map<String, Set<Pair2>> stack;
      if (type == ACCESSORIES) {
        stack = accessoryLocations;
        combiner = accessoriesCombiner;
      } else {
        stack = shadeLocations;
        combiner = shadesCombiner;
      }
      // Outside configMode, the first instance that maps to a target wins and later ones are
      // skipped. In configMode, parts from every instance sharing a target accumulate in the same
      // set.
      if (stack.containsKey(target) && !configMode) continue;
      // With no combiner for this type, the target is recorded with a null set, which is later
      // written as a single row without parts.
      if (combiner == null) {
        stack.put(target, null);
        continue;
      }
      Set<Pair2> parts = stack.get(target);
      if (parts == null) {
        parts = new HashSet<>();
        stack.put(target, parts);
      }
      // The combiner result is cast to a list of parts. In configMode each part adds one pair per
      // config choice, so a part with null choices adds nothing; otherwise it adds one pair of
      // reference and name. The set drops duplicate pairs.
      for (final BasePart part : (List<BasePart>) combiner.apply(configuration, instance)) {
        if (configMode) {
          final Set<String> configChoices = part.configChoices;
          if (configChoices != null)
            for (final String choice : configChoices)
              parts.add(new Pair2(part.reference(false, true, false), choice));
        } else parts.add(new Pair2(part.reference(false, true, false), part.name()));
      }
    }
  }

  /** Merges the contents of this report with those from the given report. */
  public final void merge(final ConfigurationReport from) {
    // Reports are merged only when their furniture ids match; otherwise an exception is thrown
    // before anything changes.
    if (from.configuration.furniture().id() != configuration.furniture().id())
      throw new IllegalArgumentException("Cannot merge reports of different furnitures.");
    for (final Entry<String, Set<Pair2>> entry : from.accessoryLocations.entrySet()) {
      final String target = entry.getKey();
      Set<Pair2> set = accessoryLocations.get(target);
      // A target missing here, or present with a null set, gets a new empty set. A null set coming
      // from the other report therefore still leaves the target present, written as one row
      // without parts.
      if (set == null) accessoryLocations.put(target, set = new HashSet<>());
      final Set<Pair2> contents = entry.getValue();
      if (contents != null) set.addAll(contents);
    }
    for (final Entry<String, Set<Pair2>> entry : from.shadeLocations.entrySet()) {
      final String target = entry.getKey();
      Set<Pair2> set = shadeLocations.get(target);
      if (set == null) shadeLocations.put(target, set = new HashSet<>());
      final Set<Pair2> contents = entry.getValue();
      if (contents != null) set.addAll(contents);
    }
  }

  /** Main constructor. */
  public ConfigurationReport(final Configuration configuration) {
    // Both maps start empty until generateData or merge fills them.
    this.configuration = configuration;
  }
}
