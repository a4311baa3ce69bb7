package app.database2;

import app.lazy.Lazy;
import app.runtime.Intrinsics;

/**
 * Table definitions are created on first use, not when this class loads.
 */
public abstract class LazyColumns {
  public static final Lazy configurationTableLazy = Intrinsics.lazy(ConfigurationTableFactory.INSTANCE);
  public static final Lazy accessoryTableLazy = Intrinsics.lazy(AccessoryTableFactory.INSTANCE);
  public static final Lazy shadeTableLazy = Intrinsics.lazy(ShadeTableFactory.INSTANCE);
  public static final Lazy tagTableLazy = Intrinsics.lazy(TagTableFactory.INSTANCE);
  public static final Lazy captureTableLazy = Intrinsics.lazy(CaptureTableFactory.INSTANCE);

}
