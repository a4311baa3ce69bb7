/*
 * Holds one Kotlin Lazy per table factory; a factory's work runs only on the first getValue call,
 * and that result is cached for later calls.
 */
package app.database2;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyColumns {
  public static final Lazy configurationTableLazy = LazyKt.lazy(ConfigurationTableFactory.INSTANCE);
  public static final Lazy accessoryTableLazy = LazyKt.lazy(AccessoryTableFactory.INSTANCE);
  public static final Lazy shadeTableLazy = LazyKt.lazy(ShadeTableFactory.INSTANCE);
  public static final Lazy tagTableLazy = LazyKt.lazy(TagTableFactory.INSTANCE);
  public static final Lazy captureTableLazy = LazyKt.lazy(CaptureTableFactory.INSTANCE);

}
