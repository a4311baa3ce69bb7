/*
 * Holds one static, process-wide InnerArray that registered dispatchers and builders join.
 */
package app.events;

import collection.InnerArray;

public abstract class GlobalListeners {
  public final static InnerArray listeners = new InnerArray();

  public static InnerArray getListeners() {
    return listeners;
  }
}
