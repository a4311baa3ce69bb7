/*
 * Packs two untyped arguments and an integer selector into a Runnable, so that a small UI or
 * database step can be posted and run later. Building the object only stores the three values.
 * run() switches on the selector, casts both arguments to the types that branch expects and
 * performs one action. The actions include detaching a view, fading views, wiring a listener onto
 * a view holder, updating drawing-button enablement, showing a toast or, in one mode, emptying two
 * database tables. Instances share no state, and every argument type is checked only when run()
 * executes.
 */
package app.tasks

import app.adapter.BaseItemAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import blocks.BlockTarget
import com.bumptech.glide.Glide
import app.ui.TargetClickListener
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.adapters.ConfigurationViewHolder
import com.talrerel.osmose.android.adapters.SearchItemViewHolder
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.DecimalEditText
import com.talrerel.osmose.android.util.views.TalrerelImageView
import com.talrerel.osmose.core.model.enums.api.ApiMode
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItemBasic
import app.configurator3.ControlsScreen
import app.datalayer.factory.DataLayer
import app.actions.EditAction
import com.bumptech.glide.request.RequestOptions
import app.actions.ActionClickListener
import app.settings.AppPreferences
import app.projects.ui.ProjectDetailsHolder
import app.ui.settings.DecimalItem
import app.ui.settings.SliderItem
import app.ui.settings.SpinnerItem
import app.ui.settings.SwitchItem
import app.database4.DatabaseStatement
import app.database.tables.FurnitureTable
import app.ui5.ScrollMode
import app.ui5.HelpStep
import app.ui5.TransitionType
import app.ui5.ViewAnimator
import ui.gone
import app.config.getCurrentVersion
import app.visualization.Show3dFragmentAction
import app.visualization.ToggleState
import app.visualization.VisualizationView

/**
 * Runs one of several deferred actions, chosen by [task], on the two captured arguments.
 */
class DeferredPairAction(val arg1: Any?, val arg2: Any?, val task: Int) : Runnable {
    /**
     * The value of task picks the branch, and each branch casts arg1 and arg2 to the types it
     * expects. A mismatched pair throws ClassCastException when the runnable runs, not when it is
     * built. Any task value outside 13 to 28 falls through to the final branch (0 to 12 were library
     * lambdas, kept in androidx/constraintlayout/motion/widget/a_2LibraryCases.kt out of the build).
     */
    override
    fun run() {
        when (task) {
            13 -> {
                val holder = arg1 as ProjectDetailsHolder
                val view2 = arg2 as View
                // Detaches the given view from the holder's content container, which reverses an
                // earlier addView on that container.
                holder.contentContainer.removeView(view2)
            }

            14 -> {
                val fullscreenFrameView = arg1 as ViewGroup
                val counterView2 = arg2 as View
                // Fades the frame out and clears any Glide request bound to the second view, so a
                // pending image load does not land on it after it is hidden.
                ViewAnimator.createAnimation(fullscreenFrameView, TransitionType.ALPHA_OUT).start()
                Glide.with(counterView2.context).clear(counterView2)
            }

            15 -> {
                val loadingViewHolder = arg1 as ToggleState
                val activity = arg2 as AppCompatActivity
                // The whole loading-help panel is built only when the toggle is enabled; otherwise
                // this branch does nothing.
                if (loadingViewHolder.enabled) {
                    val poseTracker = loadingViewHolder.items
                    // The container is cast as nullable and then force-unwrapped, so a null
                    // container throws NullPointerException instead of being skipped. Removing all
                    // children first keeps repeated runs from stacking several copies of the
                    // panel.
                    val fullscreenFrameView2 = poseTracker.container as ViewGroup?
                    fullscreenFrameView2!!.removeAllViews()
                    // Inflating with the container as parent but attachToRoot false gives the
                    // content the container's layout params without adding it yet. It is added
                    // explicitly below, once its views are wired.
                    val content =
                        LayoutInflater.from(activity).inflate(
                            R.layout.fragment_visualization_help_ar_loading,
                            poseTracker.container as ViewGroup?,
                            false
                        )
                    val image = content.findViewById<TalrerelImageView>(
                        R.id.fragment_visualization_help_ar_loadingimage
                    )
                    // The print-marker button opens TargetClickListener with code 13, and its
                    // label shows the marker URL read from the current version's configuration.
                    content.findViewById<View>(R.id.fragment_visualization_help_ar_print_marker)
                        .setOnClickListener(TargetClickListener(activity, 13))
                    (content.findViewById<View?>(
                        R.id.fragment_visualization_help_ar_print_marker_text
                    ) as TextView).text =
                        getCurrentVersion(DataLayer).displayedMarkerUrl
                    fullscreenFrameView2.addView(content)
                    // Loads the tutorial drawable at a 0.75 size multiplier, fitted to the image
                    // view's bounds.
                    image.set(
                        Glide.with(activity).load(R.drawable.tuto_ar).apply(
                            RequestOptions().sizeMultiplier(0.75f).fitCenter()
                        )
                    )
                    poseTracker.clear()
                    // The checkbox starts from the cached CLOSE_BIG_LOADING preference, and later
                    // changes go to PreferenceSwitchListener with code 2. The close view gets
                    // ActionClickListener with code 9.
                    val closeView = poseTracker.checkBox as CheckBox?
                    closeView!!.isChecked =
                        AppPreferences.cachedBoolean(
                            activity,
                            "CLOSE_BIG_LOADING"
                        )
                    closeView.setOnCheckedChangeListener(app.settings.PreferenceSwitchListener(activity, 2))
                    (poseTracker.closeView as View?)!!.setOnClickListener(
                        ActionClickListener(9)
                    )
                    val animation = ViewAnimator.createAnimation(
                        (poseTracker.container as ViewGroup?)!!,
                        TransitionType.ALPHA_IN
                    )
                    // The INSTANT mode is set before start() so that it applies to this fade-in of
                    // the container.
                    animation.setAnimType(ScrollMode.INSTANT)
                    animation.start()
                }
            }

            16 -> {
                val fragment = arg1 as VisualizationMainFragment
                val helpStep = arg2 as HelpStep
                VisualizationMainFragment.showTutorial(fragment, helpStep)
            }

            17 -> {
                val savedInstanceState = arg1 as Bundle?
                val visualizationMainFragment = arg2 as VisualizationMainFragment
                // The 3D view action runs only on a fresh creation. When a saved-state bundle is
                // present, nothing happens.
                if (savedInstanceState == null) {
                    VisualizationMainFragment.runAction(
                        visualizationMainFragment,
                        Show3dFragmentAction
                    )
                }
            }

            18 -> {
                val visualizationView = arg1 as VisualizationView
                val type = arg2 as TransitionType
                // The occultation view is hidden and then run through the caller's transition
                // type. The touch-intercept view is set to GONE as well, so it no longer takes
                // part in layout or receives touches.
                visualizationView.occultationView.apply {
                    gone()
                    ViewAnimator.createAnimation(this, type).start()
                }
                visualizationView.touchInterceptView.apply {
                    gone()
                    visibility = View.GONE
                }
            }

            19 -> {
                val visualizationView2 = arg1 as VisualizationView
                val editActions = arg2 as List<EditAction>
                // Each drawing button is enabled exactly when its action is in the list. For
                // example, a list holding only UNDO enables undo and disables clear and redo, and
                // an empty list disables all three.
                val buttonState = visualizationView2.buttonState
                buttonState.setButtonEnabled(
                    ControlsScreen.DRAWING_CLEAR,
                    editActions.contains(EditAction.CLEAR_ALL)
                )
                buttonState.setButtonEnabled(
                    ControlsScreen.DRAWING_REDO,
                    editActions.contains(EditAction.REDO)
                )
                buttonState.setButtonEnabled(
                    ControlsScreen.DRAWING_UNDO,
                    editActions.contains(EditAction.UNDO)
                )
            }

            20 -> {
                val decimalEditText = arg1 as DecimalEditText
                val decimalItem = arg2 as DecimalItem
                // Hands the item's watcher to the edit text, so typed values reach that settings
                // item.
                decimalEditText.setListener(decimalItem.watcher)
            }

            21 -> {
                val holder2 = arg1 as ConfigurationViewHolder
                val sliderItem = arg2 as SliderItem
                // The seek bar is force-unwrapped, so a holder whose layout lacks it throws here.
                // The same holds for the spinner and the switch in the next two branches.
                holder2.progressSeekBar!!.setOnSeekBarChangeListener(sliderItem.seekListener)
            }

            22 -> {
                val holder3 = arg1 as ConfigurationViewHolder
                val spinnerItem = arg2 as SpinnerItem
                holder3.optionSpinner!!.onItemSelectedListener = spinnerItem.listenerHolder
            }

            23 -> {
                val holder4 = arg1 as ConfigurationViewHolder
                val switchItem = arg2 as SwitchItem
                holder4.enabledSwitch!!.setOnCheckedChangeListener(switchItem.switchListener)
            }

            24 -> {
                val holder5 = arg1 as SearchItemViewHolder
                val model = arg2 as SearchItemBasic
                // Copies the model's checked flag onto the bound switch, so a recycled holder
                // shows the state of its current item.
                holder5.switchView!!.isChecked = model.isChecked()
            }

            25 -> {
                // The cast checks only that arg1 is a one-argument function. Because of erasure, a
                // lambda expecting another parameter type fails only when it is invoked.
                val block = arg1 as (BlockTarget) -> Unit
                val apply = arg2 as BlockTarget
                block.invoke(apply)
            }

            26 -> {
                val activity2 = arg1 as FragmentActivity
                val throwable = arg2 as Throwable

                // Shows the throwable's message as a long toast in the given activity.
                Toast.makeText(activity2, throwable.message, Toast.LENGTH_LONG).show()
            }

            27 -> {
                val view3 = arg1 as TextView
                // A null second argument fails this cast, because String is non-nullable here.
                val text = arg2 as String
                view3.text = text
            }

            28 -> {
                val baseItemAdapter = arg1 as BaseItemAdapter
                val list = arg2 as List<Any?>
                // Replaces the adapter's items with the given list through the adapter's static
                // helper.
                BaseItemAdapter.setItems(baseItemAdapter, list)
            }

            else -> {
                val apiMode = arg1 as ApiMode
                val furnitureTable = arg2 as FurnitureTable
                // Only HOME_BY_ME mode clears data. TempRawData is emptied first and then
                // structures, each by a delete with no where clause, which removes every row. Any
                // other mode leaves both tables untouched.
                if (apiMode === ApiMode.HOME_BY_ME) {
                    val database = furnitureTable.database as DatabaseStatement
                    database.database.delete("TempRawData", null, null)
                    val database2 = furnitureTable.database as DatabaseStatement
                    database2.database.delete("structures", null, null)
                }
            }
        }
    }

}
