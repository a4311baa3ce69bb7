/*
 * Tracks a screenshot share. It first sends the SHARE_SCREENSHOT user action with no detail, then
 * gathers the furniture of every configuration in the current configurator project, keeps one
 * entry per furniture id, and sends a SHARE_SCREENSHOT configurator event for each distinct piece
 * through the FurnitureTracker. The body has no suspension point, so it runs to completion in one
 * call.
 */
package analytics2;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.configurator4.ConfiguratorPresenter;

public final class ScreenshotEventCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Facade used for the user action event; create passes it on to each new instance.
     */
    public final AnalyticsFacade $analytics;

    public ScreenshotEventCoroutine(AnalyticsFacade analyticsFacade, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$analytics = analyticsFacade;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ScreenshotEventCoroutine(this.$analytics, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Copies into a fresh instance and runs its body straight away; the return value is always
        // Unit.
        ScreenshotEventCoroutine coroutine = (ScreenshotEventCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        UserAction userAction = UserAction.SHARE_SCREENSHOT;
        // Mask 2 selects the null detail default.
        AnalyticsFacade.track$default(this.$analytics, userAction, null, 2, null);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Expects the current presenter to be a ConfiguratorPresenter and reads every
        // configuration of its selected project.
        List<Configuration> allConfigurations = app.context.AppContext.<ConfiguratorPresenter>presenter().projectStateStore.configurationSelection.project.allConfigurations();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(allConfigurations, "allConfigurations(...)");
        Iterable<Configuration> iterable = allConfigurations;
        ArrayList arrayList = new ArrayList();
        for (Configuration configuration : iterable) {
            Furniture furniture = configuration.furniture();
            // Configurations without furniture are skipped.
            if (furniture != null) {
                arrayList.add(furniture);
            }
        }
        // Keep the first furniture seen for each id
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Furniture furniture2 = (Furniture) it.next();
            Furniture furniture3 = (Furniture) linkedHashMap.get(new Long(furniture2.id()));
            if (furniture3 == null) {
                furniture3 = furniture2;
                // Keys are boxed ids, so equal ids share one entry whatever Furniture object
                // carries them.
                linkedHashMap.put(new Long(furniture2.id()), furniture3);
            }
            arrayList2.add(furniture3);
        }
        // Iterates in first-seen order, so furniture ids 7, 9, 7 send two events, for 7 and then
        // 9.
        for (Furniture furniture4 : (Collection<Furniture>) linkedHashMap.values()) {
            AnalyticsRegistry.eventSender().trackFurnitureAction(ConfiguratorEvent.SHARE_SCREENSHOT, furniture4);
        }
        return kotlin.Unit.INSTANCE;
    }
}
