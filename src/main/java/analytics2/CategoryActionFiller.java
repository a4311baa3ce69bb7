/*
 * Records category displays: trackCategory starts a coroutine on the default dispatcher, that
 * coroutine looks the category up and builds the event, and fill writes the category's id,
 * reference and name into the event's string parameters.
 */
package analytics2;

import com.talrerel.osmose.core.model.objects.server.Category;

import java.util.Map;

public final class CategoryActionFiller {
    /** Tracks the display of the category with that id, looked up off the caller's thread. */
    public final void trackCategory(long categoryId) {
        EventSender.jobRegistry.launchIn(kotlinx.coroutines.Dispatchers.getDefault(), new CategoryEventCoroutine(categoryId, this, null));
    }

    /**
     * Puts three entries, replacing any earlier ones with the same keys; the id is stored as its
     * decimal string, so 42 becomes "42", and a null reference or name makes the checks throw
     * partway through filling.
     */
    public static void fill(CategoryActionFiller categoryActionFiller, AnalyticsEvent analyticsEvent, Category category) {
        categoryActionFiller.getClass();
        analyticsEvent.stringParams.put(ActionTextKey.CATEGORY_ID.getActionTextId(), String.valueOf(category.id()));
        Map<String, String> map = analyticsEvent.stringParams;
        String actionTextId = ActionTextKey.CATEGORY_REF.getActionTextId();
        String reference = category.reference;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(reference, "reference");
        map.put(actionTextId, reference);
        Map<String, String> map2 = analyticsEvent.stringParams;
        String actionTextId2 = ActionTextKey.CATEGORY_NAME.getActionTextId();
        String name = category.getName();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        map2.put(actionTextId2, name);
    }
}
