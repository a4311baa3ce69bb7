package tabs

import android.content.Context
import app.toolbox.ConfigurationTarget
import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurableTarget

/** The tab listing the configurable targets of one type, opened on [target] when there is one. */
class TargetTab(
    context: Context,
    @JvmField val settings: ConfigurationTarget,
    @JvmField val tabType: ChooserTabType,
    @JvmField val target: ConfigurableTarget?,
) : ChooserTab(ChooserTabCategory.CONFIGURABLE_TARGETS) {
    private val title: String? = target?.name()

    override fun getTitle(): String? = title

    override fun equals(other: Any?): Boolean =
        other is TargetTab && other.tabType == tabType && other.target == target

    override fun hashCode(): Int = tabType.hashCode() * 31 + (target?.hashCode() ?: 0)
}
