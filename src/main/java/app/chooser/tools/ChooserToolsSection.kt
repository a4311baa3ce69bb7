package app.chooser.tools

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.message.ErrorEvent
import app.ui.TitledView
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * The views of the chooser container (fragment_part_chooser__container): the title bar with its
 * tabs, the selection line, the main content with its empty view, and the tools (apply-everywhere
 * switch, opacity switch, rotation buttons). Each view is looked up once, on first use.
 */
class ChooserToolsSection(@JvmField val root: View) : TitledView {
    val context: Context get() = root.context
    val resources: Resources get() = root.resources

    /** The title bar: back, tabs, search, close text and close button. */
    val applyEverywhereView: View by lazy { root.findViewById<View>(R.id.fragment_configurator_close_title_container) }
    val applyEverywhereSwitch: SwitchCompat by lazy(ApplyEverywhereToggleFinder(this))
    val topSelectionViewLazy: Lazy<TextView> = lazy { root.findViewById<TextView>(R.id.fragment_part_chooser_top_selection) }
    val rootLazy: Lazy<ViewGroup> = lazy { MainContentFinder(this)()!! }
    val contentLazy: Lazy<View> = lazy { ToolsFinder(this)()!! }
    val closeLazy: Lazy<View> = lazy { RotateMinusIconFinder(this)()!! }
    val doubledLazy: Lazy<View> = lazy { RotatePlusIconFinder(this)()!! }
    val doubledSwitchLazy: Lazy<SwitchCompat> = lazy { OpacitySwitchFinder(this)()!! }
    val searchButtonLazy = lazy(SearchButtonFinder(this))
    val tabsAdapterLazy = lazy(CloseTitleContainerProvider(this))
    val recycler: View by lazy { root.findViewById<View>(R.id.fragment_configurator_title_tabs) }
    val mainEmptyView: View by lazy { root.findViewById<View>(R.id.fragment_part_chooser_main_emptyview) }

    /** Whether the chooser is laid out at the bottom of the screen rather than on the side. */
    val bottomUi: Boolean get() = resources.getBoolean(R.bool.inn_flag_enable_configurator_bottom_ui)

    /** Whether the tools are shown, the title needs refreshing, the tools are open, the tabs are laid out. */
    @JvmField var loaded = false
    @JvmField var pendingRefresh = false
    @JvmField var expanded = false
    @JvmField var layoutReady = false

    override fun setTitle(title: CharSequence?) {
        tabsAdapterLazy.value.setTitleText(title?.toString(), true)
    }

    override fun onError(error: ErrorEvent) {
        error.report()
    }
}
