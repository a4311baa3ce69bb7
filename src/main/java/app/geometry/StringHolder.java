/*
 * An immutable serializable wrapper holding a single string value.
 */
package app.geometry;

import java.io.Serializable;

public final class StringHolder implements Serializable {
   public final String value;

   public StringHolder(String value) {
      this.value = value;
   }
}
