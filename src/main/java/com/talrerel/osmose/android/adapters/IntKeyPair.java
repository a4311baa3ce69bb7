/*
 * Ordering and hashing both require first to be a non-null Number, and second never takes part in
 * ordering, equality or hashing.
 */
package com.talrerel.osmose.android.adapters;

import android.util.Pair;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pair ordered, compared and hashed by its integer first value only.
 */
public final class IntKeyPair extends Pair implements Comparable {

  public IntKeyPair(Object first, Object second) {
    super(first, second);
  }

  @Override
  public int compareTo(Object object) {
    // The cast throws ClassCastException when the argument is not an IntKeyPair.
    IntKeyPair intKeyPair = (IntKeyPair) object;
    Intrinsics.checkNotNullParameter(intKeyPair, "other");
    Object first = this.first;
    Intrinsics.checkNotNullExpressionValue(first, "first");
    int firstInt = ((Number)first).intValue();
    first = intKeyPair.first;
    Intrinsics.checkNotNullExpressionValue(first, "first");
    // For keys 2 and 5 this returns -1, for 5 and 5 it returns 0, and for 7 and 5 it returns 1.
    if(firstInt < ((Number)first).intValue()) {
      return -1;
    }
    else if(Intrinsics.areEqual(this.first, intKeyPair.first)) {
      return 0;
    }
    else {
      return 1;
    }
  }

  @Override
  public final boolean equals(Object object) {
    // Requires the exact IntKeyPair class, so a plain Pair with the same first value is never
    // equal.
    if(object != null && Intrinsics.areEqual(object.getClass(), IntKeyPair.class)) {
      if(Intrinsics.areEqual(this.first, ((IntKeyPair)object).first)) {
      return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    Object first = this.first;
    Intrinsics.checkNotNullExpressionValue(first, "first");

    // Equal keys give equal hashes, which matches equals; a null first throws here instead.
    return ((Number)first).intValue();
  }
}
