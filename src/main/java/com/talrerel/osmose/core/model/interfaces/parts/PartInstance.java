package com.talrerel.osmose.core.model.interfaces.parts;

import app.util2.CommonUtils;

import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation;
import com.talrerel.osmose.core.model.objects.server.BaseTarget;
import com.talrerel.osmose.core.model.objects.server.Zone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Where a part sits in a configuration: its instance id (null until stored), its location (level,
 * parent instance, targets) and its compatibility (container and target ids in the catalog).
 */
public final class PartInstance implements Serializable, Comparable<PartInstance> {
  private Long id;
  private final PartLocation location;
  private final PartCompatibility compatibility;

  private PartInstance(final Long id, final PartLocation location, final PartCompatibility compatibility) {
    this.id = id;
    this.location = location;
    this.compatibility = compatibility;
  }

  public static PartInstance from(final Long id, final PartLocation location,
      final PartCompatibility compatibility) {
    return new PartInstance(id, location, compatibility);
  }

  /**
   * The place of a new part on the given target of the parent: an accessory goes one level below
   * its parent on the location's internal id, a shade stays on its parent's level and takes the
   * zone's materials.
   */
  public static PartInstance from(final Configuration configuration, final Modifiable parent,
      final BaseTarget target) {
    final Modifiable.ModifiableType type = target instanceof Zone
        ? Modifiable.ModifiableType.SHADES : Modifiable.ModifiableType.ACCESSORIES;
    final PartLocation location;
    if (target instanceof Zone) {
      location = new PartLocation(parent.level(), parent.idAsParent(),
          PartTarget.from(((Zone) target).materialIds()));
    } else {
      location = new PartLocation(parent.level() + 1L, parent.idAsParent(),
          PartTarget.fromAsList(false, ((AssemblyLocation) target).internalId()));
    }
    return new PartInstance(null, location, new PartCompatibility(parent.containerId(type), target.id()));
  }

  public Long id() {
    return id;
  }

  /** Gives the instance its id when it is stored; an instance keeps its first id. */
  public void assignId(final long newId) {
    if (id == null) id = newId;
  }

  public PartLocation location() {
    return location;
  }

  public PartCompatibility compatibility() {
    return compatibility;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof PartInstance)) return false;
    final PartInstance other = (PartInstance) o;
    return CommonUtils.equalsNullable(id, other.id)
        && CommonUtils.equalsNullable(location, other.location)
        && CommonUtils.equalsNullable(compatibility, other.compatibility);
  }

  @Override
  public int hashCode() {
    return CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(0, id), location), compatibility);
  }

  /** Orders by level, then parent, then instance id. */
  @Override
  public int compareTo(final PartInstance other) {
    int result = Long.compare(location.level, other.location.level);
    if (result == 0) result = Long.compare(location.parentId, other.location.parentId);
    if (result == 0) result = CommonUtils.compareNullable(id, other.id);
    return result;
  }

  @Override
  public String toString() {
    return "PartInstance(" + id + ", " + location + ", " + compatibility + ")";
  }

  /** The level in the tree of parts, the parent instance id and the targets used. */
  public static final class PartLocation implements Serializable {
    public final long level;
    public final long parentId;
    public final List<PartTarget> targets;

    public PartLocation(final long level, final long parentId, final List<PartTarget> targets) {
      this.level = level;
      this.parentId = parentId;
      this.targets = targets == null ? Collections.<PartTarget>emptyList() : targets;
    }

    /** The first target, as the anchor of the parent's 3D model the part hangs on (null without target). */
    public PartTarget firstTargetAsAnchor() {
      return targets.isEmpty() ? null : new PartTarget(targets.get(0).reference, true);
    }

    @Override
    public boolean equals(final Object o) {
      if (this == o) return true;
      if (!(o instanceof PartLocation)) return false;
      final PartLocation other = (PartLocation) o;
      return level == other.level && parentId == other.parentId && targets.equals(other.targets);
    }

    @Override
    public int hashCode() {
      return CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(0, level), parentId), targets);
    }

    @Override
    public String toString() {
      return "PartLocation(" + level + ", " + parentId + ", " + targets + ")";
    }
  }

  /** The catalog container (assembly or dressing) and target (location or zone) ids. */
  public static final class PartCompatibility implements Serializable {
    public final Long containerId;
    public final long targetId;

    public PartCompatibility(final Long containerId, final long targetId) {
      this.containerId = containerId;
      this.targetId = targetId;
    }

    @Override
    public boolean equals(final Object o) {
      if (this == o) return true;
      if (!(o instanceof PartCompatibility)) return false;
      final PartCompatibility other = (PartCompatibility) o;
      return CommonUtils.equalsNullable(containerId, other.containerId) && targetId == other.targetId;
    }

    @Override
    public int hashCode() {
      return CommonUtils.combineHash(CommonUtils.combineHash(0, containerId), targetId);
    }

    @Override
    public String toString() {
      return "PartCompatibility(" + containerId + ", " + targetId + ")";
    }
  }

  /**
   * One target of a part: a location internal id or a material id. An incremental anchor carries
   * an index after '#' (e.g. "shelf#2"), which compatibility ignores.
   */
  public static final class PartTarget implements Serializable {
    private static final char ANCHOR_SEPARATOR = '#';

    public final String reference;
    public final boolean anchor;

    public PartTarget(final String reference, final boolean anchor) {
      this.reference = reference;
      this.anchor = anchor;
    }

    /** The target as the 3D model names it: an anchor keeps its index. */
    public String targetFor3D() {
      return reference;
    }

    /** The target as the catalog knows it, without an incremental anchor's index. */
    public String targetForCompatibility() {
      if (!anchor) return reference;
      final int index = reference.lastIndexOf(ANCHOR_SEPARATOR);
      return index < 0 ? reference : reference.substring(0, index);
    }

    public static List<PartTarget> from(final Iterable<String> targets) {
      return from(false, targets);
    }

    public static List<PartTarget> from(final boolean useIncrementalAnchors, final Iterable<String> targets) {
      final List<PartTarget> result = new ArrayList<>();
      if (targets == null) return result;
      for (final String target : targets) {
        result.add(new PartTarget(target, useIncrementalAnchors));
      }
      return result;
    }

    public static List<PartTarget> fromAsList(final boolean useIncrementalAnchor, final String target) {
      final List<PartTarget> result = new ArrayList<>();
      if (target != null) result.add(new PartTarget(target, useIncrementalAnchor));
      return result;
    }

    /** One target, or the comma separated list of references when it is given. */
    public static List<PartTarget> fromAsList(final String reference, final String references) {
      final List<PartTarget> result = new ArrayList<>();
      if (references != null && !references.isEmpty()) {
        for (final String each : references.split(",")) {
          if (!each.trim().isEmpty()) result.add(new PartTarget(each.trim(), false));
        }
      } else if (reference != null) {
        result.add(new PartTarget(reference, false));
      }
      return result;
    }

    @Override
    public boolean equals(final Object o) {
      if (this == o) return true;
      if (!(o instanceof PartTarget)) return false;
      final PartTarget other = (PartTarget) o;
      return anchor == other.anchor && CommonUtils.equalsNullable(reference, other.reference);
    }

    @Override
    public int hashCode() {
      return CommonUtils.combineHash(CommonUtils.combineHash(0, reference), anchor);
    }

    @Override
    public String toString() {
      return reference;
    }
  }
}
