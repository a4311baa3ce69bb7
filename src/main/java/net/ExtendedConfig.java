/*
 * A Config with extra enabled, limit, timeout and deadline settings. copyFrom layers these onto
 * the Config copy, and both snapshot and copy return an ExtendedConfig built from a copy of the
 * map.
 */
package net;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
public final class ExtendedConfig extends Config {
  public Boolean timeout;

  public boolean enabled = true;

  public int limit = -1;

  public long deadline = Long.MAX_VALUE;

  public ExtendedConfig(HashMap map) {
    super(map);
  }

  @Override
  public BookmarksViewHolder snapshot() {
    ExtendedConfig clone = new ExtendedConfig(new HashMap(super.hashMap));
    clone.copyFrom(this);
    return clone;
  }

  @Override
  public final void copyFrom(BookmarksViewHolder from) {
    Intrinsics.checkNotNullParameter(from, "from");
    super.copyFrom(from);
    // Copying from a plain Config sets priority and depth but leaves enabled, limit, timeout and
    // deadline unchanged.
    if (from instanceof ExtendedConfig) {
      ExtendedConfig extendedConfig = (ExtendedConfig) from;
      this.enabled = extendedConfig.enabled;
      this.limit = extendedConfig.limit;
      this.timeout = extendedConfig.timeout;
      this.deadline = extendedConfig.deadline;
    }
  }

  @Override
  public Config copy() {

    ExtendedConfig clone = new ExtendedConfig(new HashMap(super.hashMap));

    clone.copyFrom(this);

    return clone;
  }
}
