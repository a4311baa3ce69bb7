package com.talrerel.osmose.core.model.objects.runtime.reference.pattern.items;

import com.talrerel.osmose.core.model.objects.server.BaseTarget;

import java.io.Serializable;

/** A placeholder "{configTarget}" of a reference pattern: it takes the reference of the part on that target. */
public final class PatternConfigTarget implements Serializable {
  public final String configTarget;

  public PatternConfigTarget(final String configTarget) {
    this.configTarget = configTarget;
  }

  /** Whether the target is the one the placeholder names. */
  public static Boolean resolve(final PatternConfigTarget placeholder, final BaseTarget target) {
    if (target == null) return false;
    return placeholder.configTarget.equals(target.configTarget())
        || target.configTargets().contains(placeholder.configTarget);
  }

  @Override
  public String toString() {
    return "{" + configTarget + "}";
  }
}
