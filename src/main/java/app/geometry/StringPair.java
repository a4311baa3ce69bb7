/*
 * An immutable serializable pair of strings, compared by identity because equals is not
 * overridden.
 */
package app.geometry;

import java.io.Serializable;

public final class StringPair implements Serializable {
   public final String first;
   public final String second;

   public StringPair(String first, String second) {
      this.first = first;
      this.second = second;
   }
}
