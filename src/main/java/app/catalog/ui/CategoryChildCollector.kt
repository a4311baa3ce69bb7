/*
 * Rx consumer that appends each loaded category child to the shared items list as an adapter row.
 * It raises a shared flag once any furniture item displays a price.
 */
package app.catalog.ui

import io.reactivex.rxjava3.functions.Consumer
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogCategoryChildFragment
import com.talrerel.osmose.android.adapters.CategoryChildAdapterItem
import com.talrerel.osmose.core.model.enums.prices.UserPriceChoice
import com.talrerel.osmose.core.model.objects.server.CategoryChild
import com.talrerel.osmose.core.model.objects.server.Furniture
import kotlin.jvm.internal.Ref

internal class CategoryChildCollector(
    private val fragment: CatalogCategoryChildFragment,
    private val items: ArrayList<CategoryChildAdapterItem>,
    private val priceHolder: Ref.BooleanRef,
) : Consumer<CategoryChild> {
    override fun accept(categoryChild: CategoryChild) {
        items += CategoryChildAdapterItem(fragment.adapter, categoryChild)
        // Once the flag is true it is no longer checked, so later items cannot reset it to false.
        if (!priceHolder.element && categoryChild is Furniture) {
            priceHolder.element = categoryChild.displayPrice(UserPriceChoice.ENABLED)
        }
    }
}
