/*
 * Two Kotlin Lazy holders whose factories run on first value access only.
 */
package app.database2;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class TriggerLazies {
  public static final Lazy triggerLazy = LazyKt.lazy(TriggerFactory.INSTANCE);
  public static final Lazy cleanupTriggerLazy = LazyKt.lazy(CleanupTriggerFactory.INSTANCE);

}
