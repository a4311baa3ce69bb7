package app.configurator4

import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem
import com.talrerel.osmose.core.model.objects.server.Theme
import io.reactivex.rxjava3.functions.Function

/** The chooser item of one theme of the dressing. */
object DressingCountMapper : Function<Any, PartChooserItem> {
    override fun apply(theme: Any): PartChooserItem = PartChooserItem(theme as Theme)
}
