/*
 * Holds a shared DefaultsCompanion built with null and a helper returning byte zero.
 */
package net;

public abstract class Defaults {
  public static final DefaultsCompanion DEFAULT = new DefaultsCompanion(null);

  public static final byte zeroByte() {
    return (byte) 0;
  }
}
