package androidx.constraintlayout.motion.widget

import app.adapter.BaseItemAdapter
import android.app.job.JobParameters
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DispatchQueue
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import blocks.BlockTarget
import com.bumptech.glide.b_2
import com.bumptech.glide.q_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.datepicker.e
import com.google.common.base.Supplier
import com.google.common.util.concurrent.Callables
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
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
import app.decode.DownsampleStrategies
import app.decode.FitCenterTransform
import app.geometry.EditAction
import imaging.ImageRequestBuilder
import listeners.ActionClickListener
import app.settings.AppPreferences
import app.projects.ui.ProjectDetailsHolder
import app.ui.settings.DecimalItem
import app.ui.settings.SliderItem
import app.ui.settings.SpinnerItem
import app.ui.settings.SwitchItem
import storage.DatabaseHelper
import app.database.tables.FurnitureTable
import ui.AnimType
import ui.HelpStep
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
class a_2(val arg1: Any?, val arg2: Any?, val task: Int) : Runnable {
    /**
     * The value of task picks the branch, and each branch casts arg1 and arg2 to the types it
     * expects. A mismatched pair throws ClassCastException when the runnable runs, not when it is
     * built. Any task value outside 0 to 28 falls through to the final branch.
     */
    override
    fun run() {
        when (task) {
            0 -> {
                val transition = arg1 as ViewTransition
                val views = arg2 as Array<out View>
                ViewTransition.a(transition, views)
            }

            1 -> {
                val callback = arg1 as ResourcesCompat.FontCallback
                val typeface = arg2 as Typeface
                ResourcesCompat.FontCallback.b(callback, typeface)
            }

            2 -> {
                val queue = arg1 as DispatchQueue
                val runnable = arg2 as Runnable
                DispatchQueue.a(queue, runnable)
            }

            3 -> {
                val player = arg1 as SimpleBasePlayer
                val innerFutureCallback = arg2 as ListenableFuture<*>
                SimpleBasePlayer.d0(player, innerFutureCallback)
            }

            4 -> {
                val observer = arg1 as NetworkTypeObserver
                val listener = arg2 as NetworkTypeObserver.Listener
                NetworkTypeObserver.a(observer, listener)
            }

            5 -> {
                val future = arg1 as SettableFuture<*>
                val future2 = arg2 as ListenableFuture<*>
                Util.c(future, future2)
            }

            6 -> {
                val dispatcher = arg1 as AudioRendererEventListener.EventDispatcher
                val renderer = arg2 as String
                AudioRendererEventListener.EventDispatcher.f(dispatcher, renderer)
            }

            7 -> {
                val view = arg1 as SphericalGLSurfaceView
                val surface = arg2 as SurfaceTexture
                SphericalGLSurfaceView.b(view, surface)
            }

            8 -> {
                val initializer = arg1 as ProfileInstallerInitializer
                val context = arg2 as Context
                ProfileInstallerInitializer.a(initializer, context)
            }

            9 -> {
                val wrapper = arg1 as ExtensionEmbeddingBackend.SplitListenerWrapper
                val splits = arg2 as List<*>
                ExtensionEmbeddingBackend.SplitListenerWrapper.a(wrapper, splits)
            }

            10 -> {
                val wrapper = arg1 as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                val windowLayoutInfo = arg2 as WindowLayoutInfo
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(wrapper, windowLayoutInfo)
            }

            11 -> {
                val jobService = arg1 as JobInfoSchedulerService
                val jobParameters = arg2 as JobParameters
                JobInfoSchedulerService.a(jobService, jobParameters)
            }

            12 -> {
                val futureSupplier = arg1 as Supplier<*>
                val futureCallback = arg2 as Runnable
                Callables.a(futureSupplier, futureCallback)
            }

            13 -> {
                val holder = arg1 as ProjectDetailsHolder
                val view2 = arg2 as View
                // The view is detached from the holder's content container only. The holder itself
                // stays as it was.
                holder.contentContainer.removeView(view2)
            }

            14 -> {
                val fullscreenFrameView = arg1 as ViewGroup
                val counterView2 = arg2 as View
                // The fade-out starts before the image request on the counter view is issued.
                ViewAnimator.createAnimation(fullscreenFrameView, TransitionType.ALPHA_OUT).start()
                b_2.e(counterView2.context).l(q_2(counterView2))
            }

            15 -> {
                val loadingViewHolder = arg1 as ToggleState
                val activity = arg2 as AppCompatActivity
                // Nothing is inflated or shown unless the toggle is enabled, so a disabled state
                // leaves the container untouched.
                if (loadingViewHolder.enabled) {
                    val poseTracker = loadingViewHolder.items
                    val fullscreenFrameView2 = poseTracker.container as ViewGroup?
                    fullscreenFrameView2!!.removeAllViews()
                    // The container is passed as the parent only so the layout parameters resolve,
                    // with attach set to false. The view is added explicitly further down, after
                    // its children are set up.
                    val content =
                        LayoutInflater.from(activity).inflate(
                            R.layout.fragment_visualization_help_ar_loading,
                            poseTracker.container as ViewGroup?,
                            false
                        )
                    val image = content.findViewById<TalrerelImageView>(
                        R.id.fragment_visualization_help_ar_loadingimage
                    )
                    // The marker button and its label are wired before the content goes into the
                    // container, so it never appears without a listener or text.
                    content.findViewById<View>(R.id.fragment_visualization_help_ar_print_marker)
                        .setOnClickListener(e(activity, 13))
                    (content.findViewById<View?>(
                        R.id.fragment_visualization_help_ar_print_marker_text
                    ) as TextView).text =
                        getCurrentVersion(DataLayer).displayedMarkerUrl
                    // This is the point where the inflated layout actually joins the container.
                    fullscreenFrameView2.addView(content)
                    // The tutorial drawable is requested at 0.75 of its target size, fitted inside
                    // the view.
                    image.set(
                        b_2.b(activity).e(activity).n(R.drawable.tuto_ar).J(
                            ImageRequestBuilder().sizeMultiplier(0.75f).transform(
                                DownsampleStrategies.FIT_CENTER,
                                FitCenterTransform(),
                                true
                            )
                        )
                    )
                    // The tracker is cleared only after the new content is in place.
                    poseTracker.clear()
                    // The checkbox must exist. Its starting state comes from the cached
                    // "CLOSE_BIG_LOADING" preference, so the user's last choice is shown.
                    val closeView = poseTracker.checkBox as CheckBox?
                    closeView!!.isChecked =
                        AppPreferences.cachedBoolean(
                            activity,
                            "CLOSE_BIG_LOADING"
                        )
                    // The change listener is attached after isChecked is set, so setting the
                    // starting value does not trigger it.
                    closeView.setOnCheckedChangeListener(com.google.android.material.chip.a_2(activity, 2))
                    (poseTracker.closeView as View?)!!.setOnClickListener(
                        ActionClickListener(9)
                    )
                    val animation = ViewAnimator.createAnimation(
                        (poseTracker.container as ViewGroup?)!!,
                        TransitionType.ALPHA_IN
                    )
                    // The container appears at once instead of fading in.
                    animation.setAnimType(AnimType.INSTANT)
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
                // A null bundle means a fresh creation. On recreation from saved state the 3D
                // action is not run again.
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
                // The occultation view is set to gone before its animation starts.
                visualizationView.occultationView.apply {
                    gone()
                    ViewAnimator.createAnimation(this, type).start()
                }
                // The touch intercept view is hidden with no animation.
                visualizationView.touchInterceptView.apply {
                    gone()
                    visibility = View.GONE
                }
            }

            19 -> {
                val visualizationView2 = arg1 as VisualizationView
                val editActions = arg2 as List<EditAction>
                // Each drawing button is enabled exactly when its action is in the list. An empty
                // list disables clear, redo and undo together.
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
                decimalEditText.setListener(decimalItem.watcher)
            }

            21 -> {
                val holder2 = arg1 as ConfigurationViewHolder
                val sliderItem = arg2 as SliderItem
                // The seek bar must exist on this holder. The item's listener replaces any
                // listener that was set before.
                holder2.progressSeekBar!!.setOnSeekBarChangeListener(sliderItem.seekListener)
            }

            22 -> {
                val holder3 = arg1 as ConfigurationViewHolder
                val spinnerItem = arg2 as SpinnerItem
                // The spinner must exist. Assigning the item's listener replaces the one left from
                // a previous binding.
                holder3.optionSpinner!!.onItemSelectedListener = spinnerItem.listenerHolder
            }

            23 -> {
                val holder4 = arg1 as ConfigurationViewHolder
                val switchItem = arg2 as SwitchItem
                // The switch must exist and takes the item's listener, replacing any earlier one.
                holder4.enabledSwitch!!.setOnCheckedChangeListener(switchItem.switchListener)
            }

            24 -> {
                val holder5 = arg1 as SearchItemViewHolder
                val model = arg2 as SearchItemBasic
                // The switch mirrors the model's selected state.
                holder5.switchView!!.isChecked = model.isChecked()
            }

            25 -> {
                // The cast cannot check the lambda's parameter type. A block of another shape
                // fails only when it is invoked.
                val block = arg1 as (BlockTarget) -> Unit
                val apply = arg2 as BlockTarget
                block.invoke(apply)
            }

            26 -> {
                val activity2 = arg1 as FragmentActivity
                val throwable = arg2 as Throwable

                // The toast shows only the throwable's message, not its type or stack trace.
                Toast.makeText(activity2, throwable.message, Toast.LENGTH_LONG).show()
            }

            27 -> {
                val view3 = arg1 as TextView
                val text = arg2 as String
                view3.text = text
            }

            28 -> {
                val baseItemAdapter = arg1 as BaseItemAdapter<Any?>
                val list = arg2 as List<Any?>
                // The adapter's item list is replaced by the given list.
                BaseItemAdapter.setItems(baseItemAdapter, list)
            }

            else -> {
                val apiMode = arg1 as ApiMode
                val furnitureTable = arg2 as FurnitureTable
                // Only the HOME_BY_ME mode clears anything. Other modes leave both tables as they
                // are.
                if (apiMode === ApiMode.HOME_BY_ME) {
                    val database = furnitureTable.database as DatabaseHelper
                    // A null where clause removes every row of the table, not a subset.
                    database.openDatabase().delete("TempRawData", null, null)
                    val database2 = furnitureTable.database as DatabaseHelper
                    // Both tables are cleared by separate calls. If the second delete fails, the
                    // first has already taken effect.
                    database2.openDatabase().delete("structures", null, null)
                }
            }
        }
    }

}
