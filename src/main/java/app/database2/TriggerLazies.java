package app.database2;

import app.lazy.Lazy;
import app.runtime.Intrinsics;

/**
 * Trigger definitions are built on first access.
 */
public abstract class TriggerLazies {
  public static final Lazy triggerLazy = Intrinsics.lazy(TriggerFactory.INSTANCE);
  public static final Lazy cleanupTriggerLazy = Intrinsics.lazy(CleanupTriggerFactory.INSTANCE);

}
