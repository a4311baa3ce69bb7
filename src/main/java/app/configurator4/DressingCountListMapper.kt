package app.configurator4

import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem
import io.reactivex.rxjava3.functions.Function

/** The dressing's theme items that can be applied: those with at least one shade linked. */
object DressingCountListMapper : Function<List<PartChooserItem>, List<PartChooserItem>> {
    override fun apply(items: List<PartChooserItem>): List<PartChooserItem> =
        items.filter { it.theme()?.links()?.isNotEmpty() == true }
}
