package com.talrerel.osmose.core.model.objects.runtime.environments;

/** One kind of environment of a project (room, captures, drafts). */
public interface EnvironmentInterface<T> extends Comparable<T> {
  void clear();

  void copyIn(T copy);

  boolean environmentEquals(T compared);

  int environmentHashCode();

  boolean isEmpty();

  String mainPhoto();

  void prepareForCreation(boolean clone);

  void removeAllIds();
}
