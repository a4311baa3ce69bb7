/*
 * When the owner's pager has an adapter with at least one item, refreshes the owner's navigation
 * icons immediately; otherwise it does nothing.
 */
package com.talrerel.osmose.android.adapters

import app.ui5.ScrollMode

class ScrollToEndAction(private val owner: PagerController): () -> Unit {
    override fun invoke() {
        val adapter = owner.pager.adapter
        when {
            adapter == null -> return
            adapter.itemCount > 0 -> owner.updateNavigationIcons(ScrollMode.INSTANT)
        }
    }
}
