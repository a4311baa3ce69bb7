package analytics2

import com.talrerel.osmose.core.model.objects.server.Category

/**
 * Fills a category display event: the application source, the display action and the category's
 * fields.
 */
internal class CategoryEvent(
    private val filler: CategoryActionFiller,
    private val category: Category
) : (AnalyticsEvent) -> Unit {
    override fun invoke(it: AnalyticsEvent) {
        it.source(AnalyticsSource.APPLICATION.getAnalyticsKey())
        it.action(UserAction.DISPLAY_CATEGORY.getAnalyticsKey())
        CategoryActionFiller.fill(filler, it, category)
    }
}
