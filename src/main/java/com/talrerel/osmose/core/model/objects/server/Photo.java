/*
 * Wraps a Document and reads its position and url from it. Equality, hashing and ordering all use
 * those two values, so photos wrapping different documents with the same position and url are
 * equal.
 */
package com.talrerel.osmose.core.model.objects.server;

import java.io.Serializable;

import app.util2.CommonUtils;

public final class Photo implements Serializable, Comparable<Photo> {
  private final Document baseDocument;

  public Photo(final Document baseDocument) {
    this.baseDocument = baseDocument;
  }

  public Photo copyWithUrl(final String url) {
    // Leaves this photo untouched and wraps whatever Document copyWithUrl returns.
    return new Photo(baseDocument.copyWithUrl(url));
  }

  @SuppressWarnings("SimplifiableIfStatement")
  @Override
  public boolean equals(final Object o) {
    if (o == null) return false;
    else if (o.getClass() != Photo.class) return false;

    final Photo photo = (Photo) o;
    if (!CommonUtils.equalsNullable(this.position(), photo.position())) return false;
    else if (!CommonUtils.equalsNullable(this.url(), photo.url())) return false;
    else return true;
  }

  @Override
  public int hashCode() {
    return CommonUtils.combineHash(CommonUtils.combineHash(0, this.url()), this.position());
  }

  public int position() {
    return baseDocument.position();
  }

  public String url() {
    return baseDocument.url();
  }

  @Override
  public int compareTo(final Photo photo) {
    // This photo sorts after a null one. Position decides first; on equal positions a null url
    // sorts first, otherwise urls compare as strings, and equal urls give 0.
    if (photo == null) return 1;

    int res = Long.compare(this.position(), photo.position());
    if (res != 0) return res;
    else if (!CommonUtils.equalsNullable(this.url(), photo.url()))
      return (this.url() == null) ? -1 : (photo.url() == null) ? 1 : this.url().compareTo(photo.url());
    else return res;
  }

  public Document asDocument() {
    return this.baseDocument;
  }
}
