/*
 * Gives the shades category screen its title: a label made by NoShadeText, computed once on first
 * read and reused after that.
 */
package com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.categories

import app.configurator.CatalogViewMode
import u1.NoShadeText

/** Category screen of the shades chooser. */
class ChooserCategoryShades : ChooserCategories_Base(CatalogViewMode.CHOOSER_SHADES) {
    private val emptyLabel by lazy(NoShadeText(this))

    override val contentTitle: String
        get() = emptyLabel

    companion object
}
