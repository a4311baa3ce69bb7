package com.talrerel.osmose.core.model.interfaces;

import app.util2.Pair2;

import com.talrerel.osmose.core.model.objects.server.BaseTargetOverride;

import java.util.Map;

/** An item that overrides values of its targets, keyed by (target type, target id). */
public interface TargetOverrider {
  String targetOverrideType();

  Map<Pair2, BaseTargetOverride> targetOverrides();
}
