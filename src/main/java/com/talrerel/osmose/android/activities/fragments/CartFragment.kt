/*
 * Hosts the cart screen: on attach it takes a shared cart controller and a direct-send controller
 * from the host activity, on create it builds a ConfigurationAdapter, and once the view exists a
 * binder wires the layout. Adapter callbacks for moved, added, removed and selected items are
 * passed on to the cart controller, and state objects given to updateState drive the loading view
 * and the price total. Empty-state changes from the adapter toggle the send button and the
 * toolbar's empty-cart menu item. Item callbacks and sendCart use the controllers with !!, so they
 * only work between onAttach and onDetach.
 */
package com.talrerel.osmose.android.activities.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import callbacks.FragmentCallback
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.adapters.ConfigurationAdapter
import com.talrerel.osmose.android.monsieurmeuble.R
import app.ui2.CartController
import app.configurator.CatalogViewMode
import app.configurator.DirectSendController
import app.projects.list.ProjectEntryListItem
import app.projects.list.ProjectRecapListItem
import app.adapter.OnEmptyStateListener
import app.callbacks3.ViewCallback
import app.ui2.ConfigurableFragment
import navigation.NavigationScreen
import app.screen.CartFragmentViewBinder
import app.screen.CartViewHolder
import app.screen.SetButtonEnabledAction
import app.screen.CartPriceUpdater
import app.screen.HideLoadingViewAction
import fragmentevents.CartUpdatedEvent
import fragmentevents.LoadingFinishedEvent
import states.CartLoadingState
import sender.SenderControllerImpl

class CartFragment :
    BaseFragment<CartViewHolder>(),
    FragmentCallback,
    ViewCallback,
    OnEmptyStateListener {
    /**
     * Created in onCreate, which also registers this fragment as its state and selection listener;
     * readable from outside, replaced only here.
     */
    var adapter: ConfigurationAdapter? = null
        private set
    /**
     * Cart controller shared through the activity, set in onAttach and set back to null in
     * onDetach.
     */
    private var controller2: CartController? = null
    /**
     * Set in onAttach; sendCart and onAttach cast it to SenderControllerImpl.
     */
    private var senderController: DirectSendController? = null

    public override fun createViewContent(root: View): CartViewHolder = CartViewHolder(root)

    val cartController: CartController? get() = controller2

    public override fun addItems(vararg refresh: NavigationScreen) {
        // The cart is reloaded only when BaseActivity.shouldRefresh accepts CART for the requested
        // screens.
        if (BaseActivity.shouldRefresh(NavigationScreen.CART, *refresh)) {
            (controller2!! as CartController).reloadCart()
        }
    }

    /** Loading shows the loading view, its end hides it, an update computes the total again. */
    override fun updateState(state: Any) {
        // The first two branches compare by equality with single objects, while CartUpdatedEvent
        // matches by type, so any instance recomputes the price; other states are ignored.
        when (state) {
            CartLoadingState -> viewHelper.whenAttached { it.loadingHolder?.show() }
            LoadingFinishedEvent -> viewHelper.whenAttached(HideLoadingViewAction)
            is CartUpdatedEvent -> viewHelper.whenAttached(CartPriceUpdater(this))
        }
    }

    /**
     * The button action gets the flag as passed, but the menu item reads the adapter itself; with
     * no toolbar manager or no such menu item the menu is left alone.
     */
    override fun onEmptyStateChanged(empty: Boolean) {
        viewHelper.whenAttached(SetButtonEnabledAction(empty))
        val b = activityHost!! as BaseActivity
        // An empty adapter gives false, which disables the empty-cart entry; one or more items
        // enable it.
        val containsConfiguration = if (adapter!!.isEmpty) false else true
        b.toolbarManager?.let {
            (it.toolbarViews.menuToolbar as Toolbar).menu.findItem(R.id.menu_empty_cart)?.apply {
                isEnabled = containsConfiguration
            }
        }
    }

    override fun onItemMoved(item: ProjectRecapListItem, index: Int) {
        (controller2!! as CartController).onItemMoved(item, index)
    }

    override fun onItemAdded(item: ProjectEntryListItem, index: Int) {
        (controller2!! as CartController).onItemAdded(item, index)
    }

    override fun onItemRemoved(item: ProjectEntryListItem) {
        (controller2!! as CartController).showDeleteDialog(item)
    }

    override fun onItemSelected(item: ProjectRecapListItem) {
        (controller2!! as CartController).showDeleteDialog(item)
    }

    /** The send button: the cart's items go out the app's way. */
    fun sendCart() {
        // Only recap items are sent: a list holding two recap items and one entry item yields two
        // recap views.
        val items = controller2!!.items.filterIsInstance<app.projects.list.ProjectRecapListItem>().map { it.recapView }
        (senderController as SenderControllerImpl).sendCart(items)
    }

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        // The controller comes from the activity, so every fragment asking for this mode shares
        // one instance.
        controller2 = (activityHost!! as BaseActivity).getController(CatalogViewMode.CART_IN_ACTIVITY) as CartController

        // The shared controller is only initialised once.
        if (!(controller2 as ConfigurableFragment).ready) {
            val vm = controller2!! as CartController
            vm.setOpeningMode(openingMode)
            // With ready set, later attaches keep the opening mode already applied.
            vm.ready = true
        }
        (controller2!! as CartController).dismissListener.listeners.add(this)
        // Same lookup as the cart controller, keyed by the sender mode.
        senderController = (activityHost!! as BaseActivity).getController(CatalogViewMode.SENDER_IN_ACTIVITY) as DirectSendController

        (senderController as SenderControllerImpl).setOpeningMode(R.id.top_container, openingMode)
    }

    public override fun onDetach() {
        (controller2!! as CartController).dismissListener.listeners.remove(this)
        // The listener is removed before the field is cleared; in the other order the !! above
        // would throw.
        controller2 = null
        senderController = null
        super.onDetach()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after onAttach, so the activity host read by onEmptyStateChanged is
        // already present.
        adapter = ConfigurationAdapter(this)
        adapter!!.apply {
            stateListeners.add(this@CartFragment)
            // Pushes the current empty state right away so the menu item matches the adapter
            // before any change is reported.
            this@CartFragment.onEmptyStateChanged(isEmpty)

            // The fragment also receives this adapter's selection callbacks (onItemSelected and
            // the like).
            selectedConfigurations.add(this@CartFragment)
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_cart, container, false)
        bindView(view, savedInstanceState)
        // The binder is deferred until the view content is ready.
        runWhenReady(CartFragmentViewBinder(view, this))

        return view
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val b = activityHost!! as BaseActivity
        // Same toolbar update as onEmptyStateChanged, repeated now that the view exists.
        val containsConfiguration = if (adapter!!.isEmpty) false else true
        b.toolbarManager?.let {
            (it.toolbarViews.menuToolbar as Toolbar).menu.findItem(R.id.menu_empty_cart)?.apply {
                isEnabled = containsConfiguration
            }
        }
        // The send button's state set in onCreate was lost (no view then): applied again here.
        viewHelper.whenAttached(SetButtonEnabledAction(adapter!!.isEmpty))
    }
}
