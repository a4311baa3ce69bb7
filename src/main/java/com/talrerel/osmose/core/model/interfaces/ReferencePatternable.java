package com.talrerel.osmose.core.model.interfaces;

import com.talrerel.osmose.core.model.objects.runtime.reference.pattern.ReferencePatternChecker;

/** An item whose reference may be built from a pattern. */
public interface ReferencePatternable {
  boolean hasReferencePattern();

  String reference(boolean tryFillPattern, ReferencePatternChecker checker);
}
