/*
 * Finds the products list layout in the details holder's root view on each call.
 */
package app.projects.ui

import android.widget.LinearLayout
import com.talrerel.osmose.android.monsieurmeuble.R

class ProductsListLazy(
    private val owner: ProjectDetailsHolder
) : () -> LinearLayout {
    override operator fun invoke(): LinearLayout =
        owner.root.findViewById(R.id.fragment_project_details_list_products)
}
