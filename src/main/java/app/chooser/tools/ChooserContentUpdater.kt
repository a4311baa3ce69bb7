/*
 * Refreshes a chooser sheet's tool controls, but only when the given fragment is the one shown in
 * the container's current tab. It derives reset, empty and apply-everywhere flags from the chooser
 * data's saved state and resolved section, and wires listeners for each flag that is set. It fades
 * the content in or out when overall visibility differs from sheet.loaded. It then stores the
 * section's guidance as the sort key and posts a ChooserRunnable on the UI thread.
 */
package app.chooser.tools

import androidx.fragment.app.Fragment
import app.ui5.TransitionType
import app.ui5.ViewAnimator
import app.ui5.ViewAnimations
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import com.talrerel.osmose.android.monsieurmeuble.R
import app.ui2.ChooserController
import app.ui2.ChooserRunnable
import app.context.AppContext
import app.configurator4.ConfiguratorPresenter
import app.navigation2.IndexedSelection
import app.navigation2.resolveSection
import app.configurator.ConfiguratorContract
import kotlin.jvm.internal.Ref

internal class ChooserContentUpdater(
    private val container: Chooser_Container,
    private val fragment: Fragment,
    private val controller: ConfiguratorContract,
    private val resolver: IndexedSelection
) : (ChooserViewHolder) -> Unit {

    override fun invoke(sheet: ChooserViewHolder) {
        val activeFragment =
            container.currentTab?.let { container.navigationFragments[it] }
        // Updates from any fragment other than the current tab's are ignored, so they cannot
        // change the shared sheet.
        if (activeFragment != null && activeFragment == fragment) {
            val chooserController = controller as ChooserController
            val data = chooserController.chooserData
            val currentForm = data.shadeKey
            val controllerDelegation = data.configuration
            val section = resolver.resolveSection(data)

            // All three flags stay false unless both a shade key and a resolved section exist, so
            // otherwise the sheet's tools end up hidden.
            var showReset = false
            var showEmpty = false
            // Shared with the click listeners, which read it later
            val allowShow = Ref.BooleanRef()
            var note: String? = null

            if (currentForm != null && section != null) {
                val state = data.savedState
                showReset = state.isReset
                showEmpty = state.isEmpty
                allowShow.element = false

                // A descriptor's editable flag can turn reset on but never off, while enabled
                // replaces the apply-everywhere flag outright.
                section.section?.let { descriptor ->
                    showReset = showReset or descriptor.editable
                    allowShow.element = descriptor.enabled
                    note = descriptor.guidance
                }

                // The data's configuration must be non-null here or !! throws; its instance id and
                // the shade key's first stamp identify what the opacity switch edits.
                val configId = controllerDelegation!!.instanceId()
                val formId = currentForm.firstStamp
                // The close and doubled buttons get listeners that share the section and the
                // allowShow ref, and differ only in the index 0 or 1.
                if (showReset) {
                    sheet.closeLazy.value.setOnClickListener(
                        ApplyEverywhereClickListener(
                            section,
                            allowShow,
                            sheet,
                            0
                        )
                    )
                    sheet.doubledLazy.value.setOnClickListener(
                        ApplyEverywhereClickListener(
                            section,
                            allowShow,
                            sheet,
                            1
                        )
                    )
                }
                if (showEmpty) {
                    val configuration = (AppContext.presenter<ConfiguratorPresenter>())
                        .projectStateStore.selection.findConfiguration(configId)
                    // Unchecked when no stored configuration matches configId; otherwise mirrors
                    // that configuration's opacity for this form.
                    sheet.doubledSwitchLazy.value.isChecked =
                        configuration != null && configuration.instanceState(formId).isOpaque
                    sheet.doubledSwitchLazy.value.setOnCheckedChangeListener(
                        OpacityCheckedListener(configId, formId)
                    )
                }
                if (allowShow.element) {
                    // Clearing the listener before setting isChecked keeps the programmatic change
                    // from firing a listener; AutoApplyListener is attached again afterwards.
                    sheet.applyEverywhereSwitch.setOnCheckedChangeListener(null)
                    sheet.applyEverywhereSwitch.isChecked =
                        (AppContext.presenter<ConfiguratorPresenter>())
                            .toolboxController.autoApplyMode.autoApplies(false)
                    sheet.applyEverywhereSwitch.setOnCheckedChangeListener(AutoApplyListener(0))
                }
            }

            // For example, loaded false and showReset true fades the content in, and loaded true
            // with all three flags false fades it out; equal values skip the animation.
            val showAny = showReset || showEmpty || allowShow.element
            val updater = ChooserVisibilityUpdater(sheet, showReset, showEmpty, allowShow.element)

            if (showAny != sheet.loaded) {
                sheet.loaded = showAny
                // On fade-out the updater is not run, so the controls stay as they were while they
                // disappear.
                if (showAny) updater()
                ViewAnimations.createAnimation(
                    sheet.contentLazy.value,
                    if (sheet.loaded) TransitionType.ALPHA_IN else TransitionType.ALPHA_OUT
                ).apply {
                    delay = 350
                    if (sheet.loaded) {
                        // The default comes from resources once and is then cached
                        val autoOpen = Chooser_Container.SAVED_FLAG
                            ?: sheet.resources.getBoolean(R.bool.auto_open_chooser_tools)
                                .also { Chooser_Container.SAVED_FLAG = it }
                        // ChooserToolsAutoOpener runs at the end of the fade-in only when the
                        // cached default differs from the sheet's expanded state.
                        if (autoOpen != sheet.expanded)
                            onEnd = ChooserToolsAutoOpener(sheet)
                    }
                }.start()
            } else {
                if (showAny) updater()
            }

            if (chooserController.ready) {
                // A null note clears any previous sort key; the runnable is then posted through
                // the activity, which must be non-null.
                chooserController.chooserData.sortKey = note
                if (chooserController.ready)
                    chooserController.activity!!.runOnUiThread(
                        ChooserRunnable(
                            chooserController,
                            2
                        )
                    )
            }
        }
    }
}
