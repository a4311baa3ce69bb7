package app.ui2

import app.database.DatabaseManager
import app.database4.DatabaseStatement
import app.datalayer.factory.DataLayer
import app.sync.ContentValuesBuilder
import app.ui5.ScrollMode
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.objects.server.Furniture

/**
 * Puts the configuration created for [furniture] in the cart: a project named after the furniture
 * holds it, and a cart row (quantity 1) links the two, as the cart screen reads them. The catalog
 * then goes back to [parent], the item the parametric screens started from.
 */
class AddToCartAction(
    private val controller: CatalogParametricController,
    private val furniture: Furniture,
    private val parent: CatalogItem?,
) : (Configuration) -> Unit {
    override fun invoke(configuration: Configuration) {
        val project = Project()
        project.setName(furniture.name())
        project.addConfiguration(configuration)
        DataLayer.projectData.saveProject(project, true)
        (DatabaseManager.getInstance().cartTable().getDatabase() as DatabaseStatement).insert(
            "cart",
            ContentValuesBuilder()
                .putLong("similarity_hashcode", configuration.hashCode().toLong())
                .putLong("configuration_id", configuration.getId())
                .putInt("quantity", 1)
                .putLong("linked_project", project.id()),
        )
        parent?.let { controller.catalogData.currentMode?.showItem(it, false, false, ScrollMode.ANIMATE) }
    }
}
