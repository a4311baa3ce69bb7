package com.talrerel.osmose.core.model.objects.runtime.environments;

import app.util2.CommonUtils;

import com.talrerel.osmose.core.model.objects.runtime.environments.captures.WhitePageCapture;

/**
 * Part of EnvironmentManager holding the white page capture (a photo of the room with a white
 * page giving its scale and perspective).
 * @see EnvironmentManager
 */
public class WhitePageCaptures implements EnvironmentInterface<WhitePageCaptures> {
  private WhitePageCapture capture;

  /** The capture, or null. */
  public WhitePageCapture capture() {
    return capture;
  }

  /** Takes the given capture in place of the current one; a null capture keeps the current one. */
  public void merge(final WhitePageCapture merged) {
    if (merged != null) capture = merged;
  }

  public void set(final WhitePageCapture capture) {
    this.capture = capture;
  }

  @Override
  public void clear() {
    capture = null;
  }

  @Override
  public int environmentHashCode() {
    return CommonUtils.combineHash(0, capture);
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    return environmentEquals((WhitePageCaptures) o);
  }

  @Override
  public int hashCode() {
    return environmentHashCode();
  }

  @Override
  public boolean isEmpty() {
    return capture == null || capture.photoToDisplay() == null;
  }

  @Override
  public String mainPhoto() {
    return isEmpty() ? null : capture.photoToDisplay();
  }

  /** The capture becomes a new one (no id); a clone also gets its own copy of the files. */
  @Override
  public void prepareForCreation(final boolean clone) {
    if (capture != null) {
      final WhitePageCapture fresh = new WhitePageCapture();
      if (clone) {
        capture.copyInWithNewFiles(fresh);
      } else {
        capture.copyIn(fresh);
      }
      capture = fresh;
    }
    removeAllIds();
  }

  @Override
  public void removeAllIds() {
    if (capture != null) {
      capture.setId(-1);
      capture.mask().setId(-1);
    }
  }

  @Override
  public int compareTo(final WhitePageCaptures compared) {
    if (capture == null) return compared.capture == null ? 0 : -1;
    if (compared.capture == null) return 1;
    return capture.compareTo(compared.capture);
  }

  @Override
  public void copyIn(final WhitePageCaptures copy) {
    copy.capture = capture == null ? null : capture.copy();
  }

  @Override
  public boolean environmentEquals(final WhitePageCaptures compared) {
    return CommonUtils.equalsNullable(capture, compared.capture);
  }
}
