package com.talrerel.osmose.core.model.objects.server;

import app.util2.CommonUtils;

import java.io.Serializable;

/**
 * Wraps a Document. Equality and hashing use only its dbId, while ordering uses position then URL,
 * so two files can compare as 0 yet be unequal, or be equal yet not compare as 0.
 */
public final class VideoFile implements Serializable, Comparable<VideoFile> {
  private final Document baseDocument;

  public VideoFile(Document baseDocument) {
    this.baseDocument = baseDocument;
  }

  /**
   * Dbid equality
   *
   * @param obj the other object to test equality with.
   * @return {@code true} if both objects are instances of {@link VideoFile} with the same {@code
   *     dbid}. Doesn't test for other fields, as {@code dbid} should be enough to identify a
   *     video file.
   */
  @Override
  public boolean equals(Object obj) {
    // An exact class match rather than instanceof keeps equals symmetric, since the class is final
    // anyway.
    if (obj != null && obj.getClass() == VideoFile.class) {
      if (obj == this) {
        return true;
      }
      VideoFile other = (VideoFile) obj;
      return CommonUtils.equalsNullable(baseDocument.dbId(), other.baseDocument.dbId());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    int result = 0;
    result = CommonUtils.combineHash(result, baseDocument.dbId());
    return result;
  }

  public int position() {
    return baseDocument.position();
  }

  @Override
  public String toString() {
    return baseDocument.toString();
  }

  public String url() {
    return baseDocument.url();
  }

  //region: Comparable
  /** Compares video files, by position and, in case of equality, by URL. */
  @Override
  public int compareTo(VideoFile other) {
    // A null argument sorts before this file instead of throwing.
    if (other == null) {
      return 1;
    }
    // Position is widened to long before comparing. A null URL sorts before any non-null URL, and
    // two null URLs compare equal.
    int result = Long.compare(this.position(), other.position());
    if (result == 0 && !CommonUtils.equalsNullable(this.url(), other.url())) {
      result = (this.url() == null) ? -1 : (other.url() == null) ? 1 : url().compareTo(other.url());
    }
    return result;
  }
  //endregion

  public Document asDocument() {
    return baseDocument;
  }
}
