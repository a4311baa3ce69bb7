/*
 * Mutable, serializable pair whose equality and hash depend on both components.
 */
package app.util2;

import com.google.common.base.Objects;

import java.io.Serializable;

public class Pair2<A, B> implements Serializable {
  public A first;

  public B second;

  public Pair2(A first, B second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final boolean equals(Object other) {
    // Uses instanceof, so a subclass instance with equal components compares equal.
    if (!(other instanceof Pair2)) {
      return false;
    }
    Pair2 that = (Pair2) other;
    return Objects.equal(that.first, first) && Objects.equal(that.second, second);
  }

  @Override
  public final int hashCode() {
    // Nulls count as 0; for example, a first that hashes to 1 and a second that hashes to 2 give
    // (0*31+1)*31+2 = 33.
    int hash = 0;
    hash = CommonUtils.combineHash(hash, first);
    hash = CommonUtils.combineHash(hash, second);
    return hash;
  }
}
