package app.visualization

import android.view.View
import androidx.fragment.app.Fragment
import app.screen.ChildFragmentTransactionRunner
import app.ui2.ConfigurableFragment
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import app.ui5.ViewAnimator
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap
import com.talrerel.osmose.android.monsieurmeuble.R

/** The recap's cart action button (add to cart / secondary send), looked up in the section's root. */
val SectionFragment.topBar: Lazy<View?>
    get() = lazyOf(root.findViewById(R.id.fragment_recap_left_button))

/** The wide project button, used when the section has room for it. */
val SectionFragment.expandedButton: Lazy<View?>
    get() = lazyOf(root.findViewById(R.id.fragment_recap_right_button))

/** The narrow project button of a compact section. */
val SectionFragment.compactButton: Lazy<View?>
    get() = lazyOf(root.findViewById(R.id.fragment_recap_middle_button))

/** Tablet or landscape layouts have room for the expanded project button. */
val SectionFragment.expanded: Boolean
    get() = isTablet || isLandscape

/** Animates a lazily resolved section view (SectionFragment's providers). */
fun ViewAnimations.createAnimation(target: Lazy<*>, animation: TransitionType): ViewAnimator =
    createAnimation(target.value as View, animation)

/** The recap controller this tool shows (a ProjectRecapFragment), when the host holds it. */
val ToolRecap.configurationView: ConfigurableFragment?
    get() = presenter

/** Whether the recap's project is being edited (saved for the user) or created. */
val ToolRecap.editionMode: ProjectEditionMode
    get() = ResolveEditionModeAction(this)()

/** Screens fade while the tool is not yet resumed (first display); afterwards they slide. */
val ToolRecap.animated: Boolean
    get() = !isResumed

/** In the drawer, the recap's header keeps its title and call to action (back to the store). */
val ToolRecap.isBackAllowed: Boolean
    get() = isInDrawer()

/** Runs the action on the recap's section once its view content is attached. */
fun ToolRecap.runAction(action: (SectionFragment) -> Unit) = runWhenReady(action)

/** Primary click (edition): opens the project dialog in edit mode. */
fun ToolRecap.Companion.onPrimaryClick(recap: ToolRecap) =
    recap.activityFragmentOperation(operation = ProjectEditionDialogAction(recap))

/** Secondary click (creation): opens the project creation dialog. */
fun ToolRecap.Companion.onSecondaryClick(recap: ToolRecap) =
    recap.activityFragmentOperation(operation = ToolRecapDialogShower(recap))

/** Shows the recap's list screen in its container. */
internal class ItemContent(private val recap: ToolRecap, private val animated: Boolean) : (SectionFragment) -> Unit {
    override fun invoke(section: SectionFragment) =
        recap.childFragmentOperation(operation = ChildFragmentTransactionRunner(recap, ToolRecapListTransaction(recap, animated)))
}

/** Shows the recap's single item (summary) screen in its container. */
internal class SummaryContent(private val recap: ToolRecap, private val animated: Boolean) : (SectionFragment) -> Unit {
    override fun invoke(section: SectionFragment) =
        recap.childFragmentOperation(operation = ChildFragmentTransactionRunner(recap, ToolRecapItemTransaction(recap, animated)))
}

/** Removes the screen shown in the recap's container, fading it out when animated. */
internal class RemoveFragmentContent(private val fragment: Fragment, private val animated: Boolean) : (SectionFragment) -> Unit {
    override fun invoke(section: SectionFragment) {
        val manager = fragment.parentFragmentManager
        if (manager.isStateSaved) return
        manager.beginTransaction().apply {
            if (animated) setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            remove(fragment)
        }.commit()
    }
}

/** Call-style reads of the recap display mode's flags. */
fun app.configurator.DisplayMode.displayBackButton(): Boolean = displayBackButton

fun app.configurator.DisplayMode.displayList(): Boolean = displayList

fun app.configurator.DisplayMode.hasContent(): Boolean = hasContent
