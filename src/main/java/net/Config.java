/*
 * Adds priority and depth, both -1 by default, to BookmarksViewHolder state; snapshot and copy
 * return a new Config with its own map copy and the same values.
 */
package net;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
public class Config extends BookmarksViewHolder {
  public int priority = -1;

  public int depth = -1;

  public Config(HashMap context) {
    super(context, null);
  }

  @Override
  public BookmarksViewHolder snapshot() {
    return copy();
  }

  @Override
  public void copyFrom(BookmarksViewHolder from) {
    Intrinsics.checkNotNullParameter(from, "from");
    super.copyFrom(from);
    if (from instanceof Config) {
      Config config = (Config) from;
      this.priority = config.priority;
      this.depth = config.depth;
    }
  }

  public Config copy() {
    // A new HashMap is built first so clone and source do not hold the same map object; copyFrom
    // then sets priority and depth.
    Config clone = new Config(new HashMap(hashMap));

    clone.copyFrom(this);

    return clone;
  }
}
