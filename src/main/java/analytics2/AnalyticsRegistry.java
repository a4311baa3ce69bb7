/*
 * Holds process-wide analytics state: a parameter map, the single DelegatingAnalyticsTracker every
 * event passes through, and four lazily built helpers. Each lazy value is created by its factory
 * on the first getValue call and reused afterwards; analytics() and eventSender() are the
 * accessors for two of them.
 */
package analytics2;

import java.util.HashMap;

public abstract class AnalyticsRegistry {
    public static final HashMap<Integer, Long> eventParams = new HashMap<>();
    /**
     * Shared by the facade and both coroutines; until its delegate is set, tracked events go
     * nowhere.
     */
    public static final DelegatingAnalyticsTracker tracker = new DelegatingAnalyticsTracker();
    public static final kotlin.Lazy<CategoryActionFiller> clientLazy = kotlin.LazyKt.lazy(AnalyticsStateFactory.INSTANCE);
    public static final kotlin.Lazy<PartActionFiller> sessionLazy = kotlin.LazyKt.lazy(ProjectStateFactory.INSTANCE);
    public static final kotlin.Lazy<AnalyticsFacade> analyticsLazy = kotlin.LazyKt.lazy(ConfigurationStateFactory.INSTANCE);
    public static final kotlin.Lazy<FurnitureTracker> eventSenderLazy = kotlin.LazyKt.lazy(FurnitureStateFactory.INSTANCE);

    public static final AnalyticsFacade analytics() {
        return analyticsLazy.getValue();
    }

    public static final FurnitureTracker eventSender() {
        return eventSenderLazy.getValue();
    }
}
