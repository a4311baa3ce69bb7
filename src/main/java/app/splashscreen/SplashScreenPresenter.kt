/*
 * Drives the catalog-access chooser on the splash screen: a one-column list of accesses, an empty
 * container that fades in and out, a title and a close button. Views are looked up lazily from
 * root. restoreState creates and attaches the grid adapter, sets the title, starts the container
 * faded out and installs click listeners. Loaded accesses and errors are turned into keyed
 * coroutine jobs on the main thread. Choosing an access stores its user id and tells the activity.
 * dispose cancels the jobs and releases the adapter.
 */
package app.splashscreen

import android.os.Bundle
import android.view.View
import app.adapter.ChooserGridLayout
import app.adapter.OnItemsAvailableListener
import catalog.CatalogAccess
import app.datalayer.factory.DataLayer
import app.export.CameraState
import app.export.JobRegistry
import app.analytics.PreferenceKey
import app.ui3.ConfiguratorMenu
import app.ui3.ViewFader
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimator
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.adapters.CatalogAccessItem
import com.talrerel.osmose.android.adapters.StyleOptionsAdapter
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView
import com.talrerel.osmose.android.util.views.TalrerelTextView
import com.talrerel.osmose.android.util.views.layouts.TalrerelRecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class SplashScreenPresenter(root: View, internal val splashScreen: SplashScreenActivity) :
    ConfiguratorMenu(root),
    OnItemsAvailableListener {

    /**
     * It is used only in dispose, where everything it holds is disposed.
     */
    private val dataLoader = CameraState()
    /**
     * Jobs are launched by string key, and both error handlers share the key EH. dispose cancels
     * every job.
     */
    private val scope = JobRegistry(CoroutineScope(Dispatchers.Default))
    private val catalogButton: TalrerelImageView by lazy {
        root.findViewById(R.id.splashscreen_catalog_accesses_close)
    }
    internal val emptyContainer: View by lazy {
        root.findViewById(R.id.splashscreen_catalog_accesses_empty_container)
    }
    private val emptyView: View by lazy {
        root.findViewById(R.id.splashscreen_catalog_accesses_empty_view)
    }
    private val tutorialController: ViewFader by lazy {
        root.findViewById(R.id.splashscreen_item_loading)
    }
    private val recyclerView: TalrerelRecyclerView by lazy {
        root.findViewById(R.id.splashscreen_catalog_accesses_recyclerview)
    }
    /**
     * This is null before restoreState and after dispose, and dispose releases it before clearing
     * it.
     */
    private var accessesAdapter: ChooserGridLayout? = null
    private val titleView: TalrerelTextView by lazy {
        root.findViewById(R.id.splashscreen_catalog_accesses_title)
    }
    /**
     * CatalogAdapterProvider builds this on first use, with the activity and this presenter passed
     * in.
     */
    internal val accessesListAdapter: StyleOptionsAdapter by lazy(CatalogAdapterProvider(splashScreen, this))

    companion object

    /**
     * This launches the same job as handleError, but accepts a missing error, which defaults to
     * null.
     */
    fun handleErrorWithDefaults(error: Throwable? = null) {
        scope.launchKeyed(
            "EH",
            Dispatchers.Main,
            HandleErrorAction(error, this),
        )
    }

    fun handleError(error: Throwable) {
        scope.launchKeyed(
            "EH",
            Dispatchers.Main,
            HandleErrorAction(error, this),
        )
    }

    /**
     * This is also wired in restoreState to clicks on the empty container.
     */
    internal fun hideCatalogAccesses() {
        ViewAnimator.applyToView(emptyContainer, TransitionType.ALPHA_OUT)
        accessesListAdapter.clear()
    }

    /**
     * A null access skips storing a user id but still closes the list and notifies the activity. A
     * null userId is stored as an empty string.
     */
    internal fun onCatalogAccessSelected(catalogAccess: CatalogAccess?) {
        catalogAccess?.let {
            DataLayer.preferencesData.putString(
                PreferenceKey.SELECTED_SECONDARY_USER_ID,
                it.userId.orEmpty(),
            )
        }
        ViewAnimator.applyToView(emptyContainer, TransitionType.ALPHA_OUT)
        accessesListAdapter.clear()
        splashScreen.onCatalogSelected()
    }

    /**
     * An empty list runs EmptyCatalogAccessesAction under key DIC. Otherwise the accesses are
     * shown by DisplayCatalogAccessesAction under key SD. Both run on the main thread.
     */
    internal fun onCatalogAccessesLoaded(catalogAccesses: List<CatalogAccess>) {
        if (catalogAccesses.isEmpty() ) {
            scope.launchKeyed(
                "DIC",
                Dispatchers.Main,
                EmptyCatalogAccessesAction(
                    this,
                ),
            )
        } else {
            // Each access is wrapped in a CatalogAccessItem bound to the list adapter on the
            // calling thread, before the main-thread job is launched.
            val catalogAccessItems = catalogAccesses.map {
                CatalogAccessItem(accessesListAdapter, it)
            }
            scope.launchKeyed(
                    "SD",
                    Dispatchers.Main,
                    DisplayCatalogAccessesAction(this, catalogAccessItems),
                )
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // The presenter registers itself as the items listener, so onItemsAvailable is driven by
        // this adapter.
        accessesAdapter = ChooserGridLayout.create(
            recyclerView = recyclerView,
            adapter = accessesListAdapter,
            columns = 1,
        ).apply {
            emptyView = this@SplashScreenPresenter.emptyView
            listener = this@SplashScreenPresenter
            attach()
        }
        titleView.text = app.support.SupportHelpers.stringFromView(this, R.string.catalog_choice)
        // The fade-out is played in INSTANT mode, so the container starts out faded without a
        // visible animation.
        ViewAnimator.createAnimation(emptyContainer, TransitionType.ALPHA_OUT)
            .apply {
                setAnimType(ScrollMode.INSTANT)
            }
            .start()
        emptyContainer.setOnClickListener {
            hideCatalogAccesses()
        }
        // The close button reports to the activity through onCatalogAccessesShown rather than
        // hiding the list itself.
        catalogButton.setOnClickListener {
            splashScreen.onCatalogAccessesShown()
        }
    }

    /**
     * The loader is disposed first, then jobs are cancelled, then the adapter is released. Setting
     * accessesAdapter to null makes a second dispose skip the release.
     */
    override fun dispose() {
        dataLoader.disposeAll()
        scope.cancelAll()
        accessesAdapter?.release()
        accessesAdapter = null
    }

    /**
     * Once the list has items, the loading view is scheduled to hide.
     */
    override fun onItemsAvailable() {
        tutorialController.scheduleHide()
    }
}
