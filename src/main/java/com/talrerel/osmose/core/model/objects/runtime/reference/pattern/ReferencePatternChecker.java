package com.talrerel.osmose.core.model.objects.runtime.reference.pattern;

/** Decides whether a part's reference may fill a placeholder of a reference pattern. */
public interface ReferencePatternChecker {
  boolean accepts(String configTarget, String reference);
}
