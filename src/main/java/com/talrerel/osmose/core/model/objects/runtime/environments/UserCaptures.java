package com.talrerel.osmose.core.model.objects.runtime.environments;

import app.util2.CommonUtils;

import com.talrerel.osmose.core.model.objects.runtime.environments.captures.UserCapture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Part of EnvironmentManager holding the photos the user took, in the order taken.
 * @see EnvironmentManager
 */
public class UserCaptures implements EnvironmentInterface<UserCaptures> {
  private final List<UserCapture> captures = new ArrayList<>();

  public void add(final UserCapture capture) {
    captures.add(capture);
  }

  public void add(final Collection<? extends UserCapture> added) {
    captures.addAll(added);
  }

  public List<UserCapture> all() {
    return Collections.unmodifiableList(captures);
  }

  /**
   * Puts each given capture in place of the capture of the same id, or after the others when
   * none has its id.
   */
  public void merge(final Collection<UserCapture> merged) {
    for (final UserCapture capture : merged) {
      int index = -1;
      for (int i = 0; i < captures.size(); i++) {
        if (captures.get(i).id() == capture.id()) {
          index = i;
          break;
        }
      }
      if (index >= 0) {
        captures.set(index, capture);
      } else {
        captures.add(capture);
      }
    }
  }

  /** The first capture, or null. */
  public UserCapture first() {
    return captures.isEmpty() ? null : captures.get(0);
  }

  @Override
  public void clear() {
    captures.clear();
  }

  @Override
  public int environmentHashCode() {
    int result = 0;
    for (final UserCapture capture : captures) result = CommonUtils.combineHash(result, capture);
    return result;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    return environmentEquals((UserCaptures) o);
  }

  @Override
  public int hashCode() {
    return environmentHashCode();
  }

  @Override
  public boolean isEmpty() {
    return captures.isEmpty();
  }

  @Override
  public String mainPhoto() {
    final UserCapture first = first();
    return first == null ? null : first.photoToDisplay();
  }

  /** Each capture becomes a new one (no id); a clone also gets its own copy of the files. */
  @Override
  public void prepareForCreation(final boolean clone) {
    for (int i = 0; i < captures.size(); i++) {
      final UserCapture fresh = new UserCapture();
      if (clone) {
        captures.get(i).copyInWithNewFiles(fresh);
      } else {
        captures.get(i).copyIn(fresh);
      }
      captures.set(i, fresh);
    }
    removeAllIds();
  }

  @Override
  public void removeAllIds() {
    for (final UserCapture capture : captures) {
      capture.setId(-1);
      capture.mask().setId(-1);
    }
  }

  /** Orders by number of captures, then capture by capture. */
  @Override
  public int compareTo(final UserCaptures compared) {
    int result = Integer.compare(captures.size(), compared.captures.size());
    for (int i = 0; result == 0 && i < captures.size(); i++) {
      result = captures.get(i).compareTo(compared.captures.get(i));
    }
    return result;
  }

  /** Makes the copy hold copies of these captures. */
  @Override
  public void copyIn(final UserCaptures copy) {
    copy.captures.clear();
    for (final UserCapture capture : captures) copy.captures.add(capture.copy());
  }

  @Override
  public boolean environmentEquals(final UserCaptures compared) {
    return captures.equals(compared.captures);
  }
}
