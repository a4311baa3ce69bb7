/*
 * Turns the grouped categories into section view types right away. It then returns a deferred
 * action that runs inside the categories' view. When run, that action adds a none item when it
 * applies and picks the adapter's image scale type from the catalog. Finally it posts the sections
 * to the adapter.
 */
package u1

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.categories.ChooserCategories_Base
import app.ui2.ChooserController
import app.configurator4.CategoryType
import app.configurator4.PartChooserCategory
import app.ui.chooser2.ChooserItemViewHolder
import app.chooser.sections.ChooserSectionViewType
import app.util2.PhotoFitStyle

internal class SectionsBuilder(
    private val sectionsByType: LinkedHashMap<*, PartChooserCategory>,
    private val categories: ChooserCategories_Base
) : (ChooserItemViewHolder, () -> Any?) -> () -> Unit {
    override fun invoke(
        holder: ChooserItemViewHolder,
        action: () -> Any?
    ): () -> Unit {
        val sections = ArrayList<ChooserSectionViewType>()
        val noData: Boolean = sectionsByType.isEmpty()
        if (!noData) {
            // Flattens each category's subcategories in the map's insertion order, and each
            // subcategory cast throws if it is not a PartChooserCategory.
            sectionsByType.values.forEach { section ->
                sections += section.subCategories.map { subCategory ->
                    ChooserSectionViewType(categories.itemsAdapter!!, subCategory as PartChooserCategory)
                }

            }
        }

        // The closure captures the sections list itself rather than a copy, so anything appended
        // inside it stays there for later runs.
        return fun() {
            categories.withView {
                if (categories.showsNoneItem()) {
                    // The none item is added only when real sections exist, so an empty list is
                    // posted as empty.
                    if (sections.isNotEmpty()) {
                        sections += ChooserSectionViewType(
                            categories.itemsAdapter!!,
                            categories.noneItemType(),
                            categories.isBottomMenu()
                        )
                    }
                }
                if (!sectionsByType.isEmpty()) {
                    // Only the first category's type picks the style: SHADES uses the shade photo
                    // style and any other type the accessory style, with FIT_CENTER when the
                    // catalog or style is missing.
                    val any = sectionsByType.values.first() as PartChooserCategory
                    // Throws unless the chooser is a ChooserController whose chooser data has a
                    // non-null configuration.
                    val configuration = (categories.chooser()!! as ChooserController).chooserData.configuration!!
                    // shades and accessories each have their own photo style in the catalog
                    val imageScaleType: PhotoFitStyle = (if (any.type == CategoryType.SHADES)
                            configuration.catalog()?.shadeCategoriesPhotoStyle() else
                            configuration.catalog()?.accessoryCategoriesPhotoStyle())
                            ?: PhotoFitStyle.FIT_CENTER
                    categories.itemsAdapter!!.imageScaleType = imageScaleType
                }
                // Posting happens even when there are no sections, so the adapter then gets an
                // empty list.
                categories.itemsAdapter!!.postItems(sections)
            }
        }
    }
}
