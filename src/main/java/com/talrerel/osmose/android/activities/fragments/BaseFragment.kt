/*
 * Serves as the base for screen fragments that hold a view content of type VIEW_CONTENT in
 * viewHelper and register themselves as DrawerNavigator listeners with a BaseActivity host. Work
 * that needs the content or a FragmentManager goes through runWhenResumedOrElse. While content is
 * attached, the work is posted to the main-looper handler; otherwise an optional fallback runs at
 * once. The fragment observes its own lifecycle, so onStart(owner) replays activityOperations and
 * childOperations, then calls addItems and may schedule navigation help. Teardown is spread out:
 * onStop disposes subscriptions, cancels coroutine jobs and drops handler callbacks, onDestroyView
 * detaches the content, onDestroy releases disposables, and onDetach unregisters from the host.
 */
package com.talrerel.osmose.android.activities.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.talrerel.osmose.android.activities.fragments.FragmentPostedAction
import app.adapter.ChooserGridLayout
import app.configurator.CatalogViewMode
import app.export.CameraState
import app.export.JobRegistry
import app.navigation.drawer.BundleArgs
import app.navigation.drawer.NavigationIcon
import navigation.NavigationScreen
import app.screen.BaseFragmentQueueAction
import app.screen.BaseFragmentRefreshAction
import app.screen.BaseFragmentShowAction
import app.screen.BaseFragmentViewResolver
import app.screen.ChildFragmentTransactionRunner
import app.screen.DeferredChildFragmentAdd
import app.screen.DrawerMode
import app.screen.FragmentLaunchAction
import app.screen.IndexedInvoker
import app.screen.ShowChildFragmentAction
import app.screen.ShowPanelAction
import app.ui.DrawerNavigator
import app.ui.TitledView
import app.ui3.ConfiguratorMenu
import app.ui3.MenuHolder
import app.ui5.ConditionalInvoker
import app.ui5.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.datasheet.DatasheetFragment
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.monsieurmeuble.R

abstract class BaseFragment<VIEW_CONTENT : ConfiguratorMenu> :
    Fragment(),
    DrawerNavigator,
    DefaultLifecycleObserver {

    /**
     * Set in onAttach when the context is a TitledView and cleared in onDetach; most users cast it
     * to BaseActivity.
     */
    var controller: TitledView? = null

    /**
     * Read from the arguments in onAttach; stays null when the arguments lack it.
     */
    var targetedController: CatalogViewMode? = null
    protected var creationTime: Long = 0
    /**
     * Runs on the main looper; onStop removes all of its callbacks, so posted work still pending
     * at stop never runs.
     */
    protected val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Posted through IndexedInvoker by scheduleNavigationHelp.
     */
    private val lifecycleObserver = BaseFragmentRefreshAction(this)

    /**
     * Each entry is released, and the set is emptied, in onDestroy.
     */
    val disposables = mutableSetOf<ChooserGridLayout>()

    val subscriptions = CameraState()

    /**
     * Coroutine jobs on the main dispatcher, all cancelled in onStop.
     */
    private val coroutineScope = JobRegistry(CoroutineScope(Dispatchers.Main))

    /**
     * DRAWER sends titles and toolbar behaviour to the toolbar manager's content state; any other
     * mode uses the closed states or the activity title.
     */
    var openingMode: DrawerMode = DrawerMode.NORMAL
    /**
     * Stays -1 until onAttach copies the activity's value, and the saved value overrides it in
     * onCreate; compareTo sorts listeners by it.
     */
    var listenerPriority: Int = -1
    /**
     * Pending operations are replayed in insertion order by onStart(owner), and each list is
     * cleared right after.
     */
    val activityOperations: MutableList<(VIEW_CONTENT, FragmentManager) -> Unit> = ArrayList()
    val childOperations: MutableList<(VIEW_CONTENT, FragmentManager) -> Unit> = ArrayList()

    /**
     * JvmField exposes this as a plain field to Java callers.
     */
    @JvmField
    val viewHelper = MenuHolder<VIEW_CONTENT>()

    /**
     * Does nothing without a controller; requires a non-null toolbarManager on the host.
     */
    fun applyBehavior(behavior: NavigationIcon) {
        controller ?: return
        when (openingMode) {
            DrawerMode.DRAWER -> {
                val state = (controller as BaseActivity).toolbarManager!!.withContentState
                (controller as BaseActivity).toolbarManager!!.applyBehavior(behavior, state)
            }
            else -> (controller as BaseActivity).toolbarManager!!.applyBehaviorToClosedStates(behavior)
        }
    }

    /**
     * In drawer mode, a null toolbar manager silently skips the update; other modes set the
     * activity title.
     */
    fun updateTitle(title: CharSequence) {
        controller ?: return
        when (openingMode) {
            DrawerMode.DRAWER -> {
                val toolbarManager = (controller as BaseActivity).toolbarManager
                toolbarManager?.setToolbarTitle(title, toolbarManager.withContentState)
            }
            else -> controller!!.setTitle(title)
        }
    }

    /**
     * Stuff common to different fragments, is shared here.
     */
    override fun onAttach(context: Context) {
        // The timestamp is taken before the superclass attach runs.
        creationTime = System.currentTimeMillis()
        super.onAttach(context)
        val args = arguments
        // If the context is a TitledView but not a BaseActivity, the cast on the next line throws
        // after controller is set, so controller stays set while no listener is registered.
        try {
            controller = context as TitledView
            listenerPriority = (controller as BaseActivity).listenerPriority
            (controller as BaseActivity).addListener(this)
        } catch (exception: ClassCastException) {
            System.err.println(
                "Base controller functionnality not available, " +
                    "implement BaseActivityInterface if necessary"
            )
        }
        if (args != null) {
            val sdkInt = Build.VERSION.SDK_INT
            // Releases above API 33 read the arguments through BundleArgs; older ones use
            // getSerializable with string keys. Either way, a missing opening mode falls back to
            // NORMAL.
            if (sdkInt > 33) {
                openingMode = BundleArgs.readOpeningMode(args) ?: DrawerMode.NORMAL
                targetedController = BundleArgs.readTargetedController(args)
            } else {
                openingMode =
                    (args.getSerializable("BaseFragmentOPENING_MODE_KEY") as DrawerMode?)
                        ?: DrawerMode.NORMAL
                targetedController =
                    args.getSerializable("BaseFragmentTARGETED_CONTROLLER_KEY") as CatalogViewMode?
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<Fragment>.onCreate(savedInstanceState)
        // A saved priority wins over the one copied in onAttach; with no saved state, or no entry
        // for the key, the current value is kept.
        listenerPriority = savedInstanceState?.getInt(
            "BaseFragmentGLOBAL_LISTENER_PRIORITY",
            listenerPriority
        ) ?: listenerPriority
        // Registering itself as an observer is what makes the onStart(owner) override run on every
        // start.
        lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        // Every entry is released before the set is emptied, so none is released twice by a later
        // destroy.
        disposables.forEach { it.release() }
        disposables.clear()
        super<Fragment>.onDestroy()
    }

    override fun onStop() {
        // Besides disposing subscriptions, this drops every queued handler runnable, including the
        // delayed navigation help.
        subscriptions.disposeAll()
        coroutineScope.cancelAll()
        handler.removeCallbacksAndMessages(null)
        super<Fragment>.onStop()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // While the parent is being removed, stay visible for as long as its animation runs.
        val parentFragment: Fragment? = parentFragment
        // For example, when the parent is being removed and this child exits, it gets an alpha
        // animation from 1 to 1 that lasts config_mediumAnimTime milliseconds, so it does not
        // vanish before the parent's exit animation ends.
        return if (!enter && parentFragment != null && parentFragment.isRemoving) {
            AlphaAnimation(1f, 1f).apply {
                duration = parentFragment.animationDuration
            }
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    override fun onDestroyView() {
        // The content is detached before the superclass tears the view down.
        viewHelper.detach()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("BaseFragmentGLOBAL_LISTENER_PRIORITY", listenerPriority)
    }

    override fun onDetach() {
        // Drops this fragment from the host's listeners before the controller reference is
        // cleared.
        controller?.let { (it as BaseActivity).removeListener(this) }
        controller = null
        super.onDetach()
    }

    open fun onPostLayout() {}

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Queued operations are replayed with forceVisibility false, whatever they were queued
        // with.
        for (operation in activityOperations) activityFragmentOperation(forceVisibility = false, operation)
        activityOperations.clear()
        for (operation in childOperations) childFragmentOperation(forceVisibility = false, operation)
        childOperations.clear()
        // Called with no refreshables; subclasses decide whether that triggers a reload.
        addItems()
        if (shouldShowNavigationHelp()) {
            scheduleNavigationHelp()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
    }

    /**
     * Does nothing by default; BookmarksFragment reloads its list here.
     */
    override fun addItems(vararg refreshables: NavigationScreen) {}

    /**
     * Creates the view's content.
     */
    abstract fun createViewContent(root: View): VIEW_CONTENT

    /**
     * True for every fragment except DatasheetFragment.
     */
    open fun shouldShowNavigationHelp(): Boolean = !(this is DatasheetFragment)

    fun scheduleNavigationHelp() {
        // VisualizationMainFragment always shows the help; other fragments show it unless the
        // disable_app_navigation_help resource is true. The help is posted with a 1000 ms delay.
        val showHelp = this is VisualizationMainFragment || !resources.getBoolean(
            R.bool.disable_app_navigation_help
        )
        if (showHelp) handler.postDelayed(IndexedInvoker(lifecycleObserver, 0), 1_000)
    }

    override fun isLoading(): Boolean = false

    /**
     * The block receives the content and the default producer, so it can fall back by itself; when
     * no content is attached, only the default is evaluated.
     */
    fun <RETURN> callOrDefault(
        defaultValue: () -> RETURN,
        block: (VIEW_CONTENT, () -> RETURN) -> RETURN,
    ): RETURN {
        return if (viewHelper.isAttached) {
            block(viewHelper.content!!, defaultValue)
        } else {
            defaultValue()
        }
    }

    /** Runs the block on the attached view content, or the default action when none is attached. */
    fun runWithDefault(defaultAction: () -> Unit, block: (VIEW_CONTENT) -> Any?) {
        if (viewHelper.isAttached) block(viewHelper.content!!) else defaultAction()
    }

    /** [callOrDefault] with the block first, as the fragments call it. */
    fun <RETURN> withViewContent(
        block: (VIEW_CONTENT, () -> RETURN) -> RETURN,
        defaultValue: () -> RETURN,
    ): RETURN = callOrDefault(defaultValue, block)

    /** The host activity, the [controller] set in onAttach; null after onDetach. */
    val activityHost: BaseActivity? get() = controller as BaseActivity?

    /** The same host as [activityHost], under the name the catalog fragments read. */
    val fragmentHost: BaseActivity? get() = activityHost

    /** Runs the action once the view content is attached. */
    fun runWhenReady(operation: (VIEW_CONTENT) -> Unit) {
        viewHelper.whenAttached(operation)
    }

    /** Runs the action on the attached view content, or [orElse] (if any) when none is attached. */
    fun runWhenReadyOrDefault(operation: (VIEW_CONTENT) -> Unit, orElse: (() -> Unit)?) {
        if (viewHelper.isAttached) operation(viewHelper.content!!) else orElse?.invoke()
    }

    /** Runs the action through the content's root view, if there is one. */
    fun whenViewAttached(operation: (VIEW_CONTENT) -> Unit) {
        val action = ShowPanelAction(this, operation)
        // Requires attached content because of the !!; a null root view means the action is never
        // scheduled.
        val rootView = viewHelper.content!!.rootView
        if (rootView != null) {
            ViewUtils.runWhenLaidOut(rootView, ConditionalInvoker(viewHelper, action))
        }
    }

    /** Posts the action if the view is attached. */
    fun runWhenStarted(operation: (VIEW_CONTENT) -> Unit) {
        // Passes no fallback, so the operation is silently dropped when no content is attached.
        runWhenResumedOrElse(FragmentLaunchAction(this, operation), null)
    }

    override fun isEnabled(): Boolean = false

    override fun isListenerActive(): Boolean = true

    /**
     * The selected position becomes this listener's priority.
     */
    override fun setSelectedItem(position: Int) {
        listenerPriority = position
    }

    /**
     * Higher priority sorts first. For example, with listenerPriority 5 and another navigator at
     * 3, this returns -1. Equal priorities fall back to comparing hash codes, and only equal hash
     * codes give 0.
     */
    override fun compareTo(other: DrawerNavigator): Int {
        val navigator = other
        var order = if (navigator.selectedItemCount < listenerPriority) {
            -1
        } else if (navigator.selectedItemCount == listenerPriority) {
            0
        } else {
            1
        }
        if (order == 0) {
            order = if (navigator.hashCode() < hashCode()) -1 else if (navigator.hashCode() == hashCode()) 0 else 1
        }
        return order
    }

    override fun isItemChecked(key: String): Boolean = false

    override fun isInDrawer(): Boolean = openingMode == DrawerMode.DRAWER

    override fun getSelectedItemCount(): Int = listenerPriority

    /**
     * Shows the operation while content is attached; otherwise the queueing action gets it, with
     * the same forceVisibility.
     */
    fun activityFragmentOperation(
        forceVisibility: Boolean = false,
        operation: (VIEW_CONTENT, FragmentManager) -> Unit,
    ) {
        runWhenResumedOrElse(
            BaseFragmentShowAction(this, operation, forceVisibility),
            BaseFragmentQueueAction(this, operation, forceVisibility)
        )
    }

    /**
     * Works like activityFragmentOperation, but through the child fragment actions.
     */
    fun childFragmentOperation(
        forceVisibility: Boolean = false,
        operation: (VIEW_CONTENT, FragmentManager) -> Unit,
    ) {
        runWhenResumedOrElse(
            ShowChildFragmentAction(this, operation, forceVisibility),
            DeferredChildFragmentAdd(this, operation, forceVisibility)
        )
    }

    fun isLandscape(): Boolean = resources.getBoolean(R.bool.is_landscape)

    fun isTablet(): Boolean = resources.getBoolean(R.bool.is_tablet)

    fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        @LayoutRes layout: Int,
    ): View {
        // The view is not attached to the container; the container only supplies layout
        // parameters.
        val result = inflater.inflate(layout, container, false)
        bindView(result, savedInstanceState)
        return result
    }

    fun bindView(view: View, savedInstanceState: Bundle?) {
        // The content is bound here, which is what later runWhenReady and runWhenResumedOrElse
        // calls check for.
        viewHelper.attach(view, savedInstanceState, BaseFragmentViewResolver(this))
    }

    /**
     * Every show or queue path goes through here: posting happens only while content is attached.
     */
    private fun runWhenResumedOrElse(whenStarted: () -> Unit, orElse: (() -> Unit)?) {
        if (viewHelper.isAttached) {
            handler.post(FragmentPostedAction(7, this, whenStarted, orElse))
        } else {
            orElse?.invoke()
        }
    }

    /** Runs a child fragment transaction, forcing the fragment to be visible. */
    fun runWhenVisible(operation: (FragmentTransaction) -> Unit) {
        // forceVisibility is true here, unlike the replays in onStart(owner).
        childFragmentOperation(true, ChildFragmentTransactionRunner(this, operation))
    }

    companion object {

        /** How long a nested fragment stays visible while its parent is removed. */
        private val Fragment.animationDuration: Long
            get() = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
    }
}
