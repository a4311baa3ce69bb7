/*
 * Implements the targets chooser's content fragment, keyed like ChooserNavigationTargets. onCreate
 * creates a single ChooserTargetDispatcher that has this fragment as a targets listener. The list
 * is set up when the view is created and loaded on start and whenever items are hidden. Once items
 * are available it is bound to the dispatcher at the configured selected index, and it is unbound
 * in onDestroyView.
 */
package com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content

import app.adapter.ChooserLayoutFactory
import app.chooser.sections.ChooserTargetDispatcher

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigationTargets

import app.callbacks3.TargetsListener

import app.ui.chooser2.ScrollRecyclerRetriever
import app.ui.chooser2.ChooserRecyclerSetup
import app.ui.chooser2.ChooserItemsLoader
import app.ui.chooser2.SavedScrollRecyclerGetter
import app.ui.chooser2.SelectedIndexUpdater
import app.ui.chooser2.NoShadeTextSupplier

import app.decode.LoginError

/**
 * Content of the [ChooserNavigationTargets] chooser.
 */
class ChooserConfigurableTargets : Chooser_Base(ChooserNavigationTargets.Companion.chooserKey), TargetsListener {
    /**
     * Stays null until onCreate and is kept across later onCreate calls on the same instance.
     */
    internal var controller14: ChooserTargetDispatcher? = null
    /**
     * Evaluated once; when the supplier yields null, contentTitle becomes the text "null" through
     * toString.
     */
    private val loadingMessage2: CharSequence? by lazy(NoShadeTextSupplier(this))
    override val isManageContent: Boolean
        get() = false

    override val contentTitle: String
        get() = loadingMessage2.toString()

    override fun setupContent() {
        runWhenReady(ChooserRecyclerSetup(this))
    }

    /**
     * Always throws LoginError with code 11; this chooser loads its items through
     * ChooserItemsLoader instead.
     */
    override fun prepareItems(list: ArrayList<*>, carouselInitiallySelectedObjects: LinkedHashMap<*, *>): Function0<*> =
        throw LoginError("Prepare item is not implemented here and should not be called.", 11)

    /**
     * Hiding reloads the items rather than clearing them.
     */
    override fun hideItems() {
        runWhenReady(ChooserItemsLoader(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The guard ensures only one dispatcher and one listener registration exist per instance.
        if (this.controller14 == null)
            (ChooserTargetDispatcher(this).apply {
                targetListeners.add(this@ChooserConfigurableTargets)
            }).also { this.controller14 = it }
    }

    override fun onDestroyView() {
        // Unbinding runs before super, while the view still exists.
        ChooserLayoutFactory.unbind(this, SavedScrollRecyclerGetter, SelectedIndexUpdater(this))
        super.onDestroyView()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        runWhenReady(ChooserItemsLoader(this))
    }

    override fun onItemsAvailable() {
        super.onItemsAvailable()

        controller14?.let {
            // Binding is skipped when there is no dispatcher; otherwise it uses the selected index
            // read lazily from configuration.
            ChooserLayoutFactory.bind(this, it, configuration.selectedIndex, ScrollRecyclerRetriever)
        }
    }

    companion object
}
