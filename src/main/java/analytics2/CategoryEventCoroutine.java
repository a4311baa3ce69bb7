/*
 * Runs the lookup and send for one category display off the caller's thread. It holds the category
 * id and filler, fetches the category from the data layer, and when found wraps it in a
 * CategoryEvent, turns that into an action event and hands it to the shared tracker; an unknown id
 * sends nothing.
 */
package analytics2;

import com.talrerel.osmose.core.model.objects.server.Category;

import app.datalayer.factory.DataLayer;

import java.util.HashMap;

public final class CategoryEventCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final long $categoryId;
    public final CategoryActionFiller $filler;

    /**
     * Arity 2 matches the scope and continuation arguments taken by invoke.
     */
    public CategoryEventCoroutine(long categoryId, CategoryActionFiller categoryActionFiller, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$categoryId = categoryId;
        this.$filler = categoryActionFiller;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Copies the captured id and filler into a fresh instance bound to the given continuation,
        // so each run works on its own copy.
        return new CategoryEventCoroutine(this.$categoryId, this.$filler, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Runs the body at once on the new instance; invokeSuspend has no suspension point, so the
        // whole lookup and send finish inside this call.
        CategoryEventCoroutine coroutine = (CategoryEventCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result.
        kotlin.ResultKt.throwOnFailure(result);
        Category category = DataLayer.getCategoryData().getCategory(this.$categoryId);
        // A null category means the data layer does not know the id, and no event is sent.
        if (category != null) {
            HashMap hashMap = AnalyticsRegistry.eventParams;
            CategoryEvent categoryEvent = new CategoryEvent(this.$filler, category);
            AnalyticsEvent event = AnalyticsEvent.action(categoryEvent);
            AnalyticsRegistry.tracker.track(event);
        }
        return kotlin.Unit.INSTANCE;
    }
}
