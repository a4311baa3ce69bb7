/*
 * Gives the accessories category screen its title: a label made by NoAccessoryText, computed once
 * on first read and reused after that.
 */
package com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.categories

import app.configurator.CatalogViewMode
import u1.NoAccessoryText

/** Category screen of the accessories chooser. */
class ChooserCategoryAccessories : ChooserCategories_Base(CatalogViewMode.CHOOSER_ACCESSORIES) {
    private val emptyLabel by lazy(NoAccessoryText(this))

    override val contentTitle: String
        get() = emptyLabel

    companion object
}
