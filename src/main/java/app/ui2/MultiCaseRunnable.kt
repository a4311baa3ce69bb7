/*
 * Performs one UI or database job chosen by caseId, reading target and payload as the objects that
 * job needs. Cases 0, 3 and 4 turn prepared item lists into adapter content for the cart,
 * bookmarks and catalog screens, adding spacer rows; cases 1, 2 and 8 save a project or refresh
 * views after a save; case 5 shows the add-to-cart message; cases 6 and 7 run given functions in
 * order; case 9 checks local document files against the documents table; any other id removes cart
 * rows and then the invisible projects left with none.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.CartActivity
import com.talrerel.osmose.android.activities.fragments.BookmarksFragment
import com.talrerel.osmose.android.activities.fragments.CartFragment
import com.talrerel.osmose.android.activities.fragments.CatalogListFragment
import com.talrerel.osmose.android.adapters.BookmarkSpacerItem
import com.talrerel.osmose.android.adapters.CartItemDelegate
import com.talrerel.osmose.android.adapters.CatalogSpacerItem
import com.talrerel.osmose.android.monsieurmeuble.R
import app.catalog2.DocumentData
import com.talrerel.osmose.core.model.objects.runtime.LocalTag
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView
import com.talrerel.osmose.core.model.objects.runtime.views.project.RecapViewsByProject
import com.talrerel.osmose.core.model.objects.server.Document
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.database3.CartTable
import app.database3.DeleteCartItemsTask
import app.database.tables.DocumentTable
import app.datalayer.factory.DataLayer
import app.files.FileCache
import app.project.ProjectSaveController
import app.projects.list.ProjectListItem
import app.projects.list.ProjectRecapListItem
import app.projects.list.ProjectBottomSeparatorItem
import app.projects.list.ProjectTopSeparatorItem
import app.projects.list.ProjectEntryListItem
import app.sync.ContentValuesBuilder
import app.sync.TableChange
import navigation.NavigationScreen
import app.catalog.CatalogDisplayMode
import app.cache.CacheType
import fragmentevents.CartUpdatedEvent
import app.screen.DrawerMode
import fragmentevents.LoadingFinishedEvent
import listeners.OpenCartListener
import query.ColumnType
import query.JoinClause
import query.Operator
import query.QueryBuilder
import app.database4.DatabaseStatement
import java.io.File
import java.util.ArrayList
import java.util.HashSet

/**
 * Action whose work depends on [caseId]; [target] and [payload] are the objects it works on.
 */
class MultiCaseRunnable(val target: Any, val payload: Any, val caseId: Int) : io.reactivex.rxjava3.functions.Action {
    /**
     * Catalog list form: caseId is fixed at 4, so the fragment is the target and the list of
     * adapter elements is the payload.
     */
    constructor(fragment: CatalogListFragment, adapterElements: ArrayList<*>) : this(fragment, adapterElements, 4) {}

    /**
     * Each case casts target and payload to its own types, so a caller must pair them with the
     * right caseId or the cast fails.
     */
    public override fun run() {
        when (caseId) {
            0 -> {
                val cart_controller = target as CartController
                val itemViews = payload as ArrayList<*>
                // Only when shouldRebuild is set are the controller's items rebuilt from the recap
                // views grouped by project. Each project adds a top separator, an entry row only
                // when it has several items, one row per view, and a bottom separator. Example: a
                // project with two views gives top, entry, two recap rows and bottom, which is 5
                // items; a project with one view gives 3.
                if (cart_controller.shouldRebuild) {
                    cart_controller.items.clear()
                    val recap_views_by_project = ProjectRecapView.sortByProject(itemViews as List<ProjectRecapView>)
                    for (project_views in recap_views_by_project) {
                        cart_controller.items.add(ProjectTopSeparatorItem(project_views.project()))
                        if (project_views.hasMultipleItems()) {
                            cart_controller.items.add(ProjectEntryListItem(project_views.project(), project_views.productCount(), project_views.productsPriceAsString()))
                        }
                        for (view: ProjectRecapView in project_views.items()) {
                            cart_controller.items.add(ProjectRecapListItem(view))
                        }
                        cart_controller.items.add(ProjectBottomSeparatorItem(project_views.project()))
                    }
                }
                // Every registered cart fragment is then filled from its controller's items: a
                // leading delegate sized to the toolbar height, then one delegate per item; an
                // empty controller posts an empty list.
                for (output in cart_controller.dismissListener.listeners as HashSet<CartFragment>) {
                    val view_output = output as CartFragment
                    // Whether the adapter held rows is read before posting, so existing rows are
                    // rebound only when the list was already showing content, not on its first
                    // fill.
                    val contentChanged = view_output.adapter!!.items.size > 0
                    val itemsToAdd = ArrayList<Any?>()
                    if (!(view_output.cartController!! as CartController).items.isEmpty()) {
                        val adapter = view_output.adapter!!
                        itemsToAdd.add(CartItemDelegate(adapter, (view_output.activityHost!! as BaseActivity).toolbarHeight()))
                        for (item in (view_output.cartController!! as CartController).items as ArrayList<ProjectListItem>) {
                            itemsToAdd.add(CartItemDelegate(view_output.adapter!!, item))
                        }
                    }
                    view_output.adapter!!.postItems(itemsToAdd)
                    if (contentChanged) {
                        view_output.adapter!!.notifyItemRangeChanged(0, view_output.adapter!!.items.size)
                    }
                    // Loading is reported as finished before the cart-updated event is sent.
                    view_output.updateState(LoadingFinishedEvent)
                    view_output.updateState(CartUpdatedEvent(view_output))
                }
                return
            }
            1 -> {
                val controller = target as ProjectRecapFragment
                val configurations = payload as MutableList<Any?>
                val form = controller.tempFiles
                val project_name = form.name
                // An empty form name is replaced by the localized default project name, and that
                // final name is written back to the form before it goes into the project.
                form.name = if (project_name.length == 0) app.support.SupportHelpers.stringFromController(controller, R.string.my_project) else project_name
                val project = controller.state!!.copy().project
                project.setName(form.name)
                project.setPhoto(form.photo)
                // Each tag replaces the single tag of its category, so the project keeps one
                // customer name tag and one user login tag.
                project.replaceUniqueTagOfCategory(form.customerTag, LocalTag.ProjectTagCategory.CUSTOMER_NAME)
                project.replaceUniqueTagOfCategory(form.userLoginTag, LocalTag.ProjectTagCategory.USER_LOGIN)
                project.prepareForCreation(true, false, false)
                // Instance ids are taken before saving, so only configurations the controller
                // shows become recap views. Example: the saved project holds instances 1, 2 and 3
                // and the controller shows 1 and 3, so two views are appended.
                val instance_ids = controller.configurations.map { it.instanceId() }
                // The project is saved as the cart's invisible copy (not the user's: the cart's
                // removal deletes it with its last cart row), then the recap views of its saved
                // configurations are appended to the caller's list instead of being returned.
                DataLayer.projectData.saveProject(project, false)
                configurations.addAll(project.basicConfigurations().filter { it.instanceId() in instance_ids }.map { ProjectRecapView.classicUsage(it, project) })
                return
            }
            2 -> {
                val base2 = target as ProjectRecapFragment
                val projectHidden = payload as Project
                // The given project is saved by the fragment before any view is refreshed.
                base2.saveProject(projectHidden)
                // The cart screen is refreshed only once the controller is ready; the cart
                // activity is started either way.
                if (base2.ready) {
                    base2.activity!!.refreshViews(NavigationScreen.CART)
                }
                // The fragment's activity must be non-null both for the refresh and for starting
                // the cart activity.
                val context: Context = base2.activity!!
                context.startActivity(Intent(base2.activity!!, CartActivity::class.java))
                return
            }
            3 -> {
                val fragment = target as BookmarksFragment
                val itemViews = payload as ArrayList<Any?>
                // The adapter state is reset before new items are submitted. A spacer as tall as
                // the toolbar is appended to the payload list only when there are bookmarks and
                // the drawer is in NORMAL mode, so an empty list is submitted empty.
                fragment.adapter!!.resetState()
                if (!itemViews.isEmpty() && fragment.openingMode == DrawerMode.NORMAL) {
                    val adapter = fragment.adapter!!
                    val height = (fragment.activityHost!! as BaseActivity).toolbarHeight()
                    itemViews.add(BookmarkSpacerItem(adapter, false, height, adapter.spanCount))
                }
                fragment.adapter!!.submitItems(itemViews)
                return
            }
            4 -> {
                val elements = payload as ArrayList<Any?>
                val output = target as CatalogListFragment
                // An empty list gets no spacers. Otherwise a toolbar-height spacer is added only
                // in FULLSCREEN display mode, and then a spacer as tall as the navigation buttons
                // is always added. Example: three products in fullscreen become five items; in
                // another mode they become four.
                if (!elements.isEmpty()) {
                    if (output.catalogController!!.displayMode === CatalogDisplayMode.FULLSCREEN) {
                        val topAdapter = output.adapter!!
                        val height = (output.activityHost!! as BaseActivity).toolbarHeight()
                        elements.add(CatalogSpacerItem(topAdapter, false, height, topAdapter.spanCount))
                    }
                    val bottomAdapter = output.adapter!!
                    val dimensionPixelOffset = output.getResources().getDimensionPixelOffset(R.dimen.navigation_buttons_height)
                    elements.add(CatalogSpacerItem(bottomAdapter, true, dimensionPixelOffset, bottomAdapter.spanCount))
                }
                output.adapter!!.submitItems(elements)
                return
            }
            5 -> {
                val controller = target as BaseActivity
                val activity = payload as Activity
                // Both texts are read from the payload activity, and the action's listener opens
                // the cart from that same activity.
                controller.showMessage(
                    app.support.SupportHelpers.stringFromContext(activity, R.string.sentence_add_cart_success),
                    actionLabel = app.support.SupportHelpers.stringFromContext(activity, R.string.display_cart),
                    onAction = OpenCartListener(activity)
                )
                return
            }
            6 -> {
                // The function is applied to the configurator presenter first, and the navigator
                // reloads content only after that call returns.
                val controller = target as (ConfiguratorPresenter) -> Any?
                val presenter = payload as ConfiguratorPresenter
                controller(presenter)
                AppContext.navigator().loadContent()
                return
            }
            7 -> {
                val controller = target as Function0<*>
                val cleaningPassAction = payload as Function0<*>
                // The functions run in order without arguments; if the first one throws, the
                // second one is skipped.
                controller.invoke()
                cleaningPassAction.invoke()
                return
            }
            8 -> {
                val project_card_controller = target as ProjectSaveController
                val project_to_open = payload as Project
                // A running configurator showing the saved project takes its new values; the
                // project screens reload it.
                val store = project_card_controller.state.projectStateStore
                // The check matches by id, so the store's selection counts even when it holds a
                // different instance of the same project.
                if (project_card_controller.state.isStarted && store.selection.project.id() == project_to_open.id()) {
                    project_to_open.copyIn(store.selection.project)
                    store.applyState(store.selection)
                }
                (AppContext.currentActivity() as BaseActivity?)?.refreshViews(NavigationScreen.PROJECTS)
                return
            }
            9 -> {
                // Target maps cache categories to flags. Payload is the document table whose
                // database holds both the documents table and the temporary documents_temp table.
                val data = target as Map<Any?, Any?>
                val selectionListener = payload as DocumentTable
                // This step is skipped when the documents category maps to true.
                if (data[CacheType.DOCUMENTS] != true) {
                    // Columns of the temporary table, plus the id of the matching current document
                    val template = arrayOf(*DocumentData.TYPES, ColumnType.LONG)
                    val provider = QueryBuilder.create(200)
                    provider.select("documents_temp", false, *DocumentData.COLUMNS)
                    provider.select("documents", false, "_id")
                    provider.from("documents_temp")
                    // Each temporary row is left-joined to the current document with the same
                    // internal_id and, through the join condition, the same last_modification.
                    // When no current document matches both, the trailing _id is null.
                    val join = JoinClause("documents", "internal_id", "documents_temp", "internal_id")
                    join.whereOn("documents_temp", "last_modification", "documents", "last_modification")
                    provider.join(join, " LEFT OUTER JOIN ")
                    // This list collects the ids of matching current documents whose local file
                    // exists, and those ids are marked as downloaded below.
                    val orphan_documents_path = ArrayList<Long>()
                    val provider_that_produces_temporary_tables = selectionListener.getDatabase()
                    val query_orphan_documents = (provider_that_produces_temporary_tables as DatabaseStatement).rawQuery(provider.toString(), *template)
                    query_orphan_documents.use { cursor ->
                        while (cursor.moveToNext()) {
                            val attributes: Document = DataLayer.documentData.readDocument(cursor)
                            // Only rows already marked downloaded are checked, and a row whose
                            // file does not resolve is skipped.
                            if (attributes.isDownloaded()) {
                                // The last column is the joined documents._id, since the template
                                // adds one LONG after the temporary table's column types.
                                val prepared_and_expected_documents_path = cursor.getNullableLong(template.size - 1)
                                val offlineVersion: File? = FileCache.resolveFile(attributes, attributes.directory(), FileCache.isDownloadable(attributes))
                                if (offlineVersion != null) {
                                    // No matching current document: its local file is removed
                                    if (prepared_and_expected_documents_path == null) {
                                        if (offlineVersion.exists() && !offlineVersion.delete()) {
                                            // A failed delete is only logged, and the loop goes on
                                            // to the next row.
                                            System.err.println("Could not delete " + offlineVersion.absolutePath)
                                        }
                                    } else {
                                        if (offlineVersion.exists()) {
                                            orphan_documents_path.add(prepared_and_expected_documents_path)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // One change that sets downloaded to true on the documents table is built once
                    // and reused for every batch.
                    val expected_document_path = ContentValuesBuilder()
                    expected_document_path.values.put("downloaded", true)
                    val expected_document_paths = listOf(expected_document_path)
                    // Example: 1500 ids give three updates of 700, 700 and 100 ids; with no ids,
                    // no update runs.
                    val tt = listOf(TableChange("documents", expected_document_paths))
                    // Documents whose file exists are marked as downloaded, 700 ids at a time
                    orphan_documents_path.chunked(700).forEach { (selectionListener.getDatabase() as DatabaseStatement).update("documents._id IN (" + it.joinToString(",") + ")", tt) }
                }
                return
            }
            else -> {
                // Target is the cart table and payload the ids of the cart rows to remove. The
                // linked project ids are read before the rows are deleted, because the link is
                // lost once the rows are gone.
                val cart_dao = target as CartTable
                val cartItemsIds = payload as List<*>
                val projectIds = ArrayList<Long>()
                val projectsSelectionProvider = cart_dao.getDatabase()
                val idProjectsQuery = QueryBuilder.create(50)
                idProjectsQuery.select("cart", true, "linked_project")
                idProjectsQuery.from("cart")
                idProjectsQuery.whereIn("cart", "_id", cartItemsIds)
                val retrievedRow = (projectsSelectionProvider as DatabaseStatement).rawQuery(idProjectsQuery.toString(), ColumnType.LONG)
                retrievedRow.use { cursor ->
                    while (cursor.moveToNext()) {
                        projectIds.add(cursor.getLong(0))
                    }
                }
                // The rows are deleted between the two queries, so the next query sees only the
                // cart rows that remain.
                DeleteCartItemsTask(cart_dao, cartItemsIds).invoke()
                // Invisible projects that no longer hold any cart item are deleted
                val emptyProjectsIds = ArrayList<Long>()
                val selectionProvider = cart_dao.getDatabase()
                val emptyProjectsQuery = QueryBuilder.create(50)
                emptyProjectsQuery.select("project", true, "_id")
                emptyProjectsQuery.from("project")
                emptyProjectsQuery.whereIn("project", "_id", projectIds)
                // A project qualifies only when it is neither visible nor the hidden main project
                // and no cart row still links to it, which the NOT EXISTS subquery checks against
                // project _id. Example: cart rows 10 and 11 both link to project 5; removing only
                // row 10 leaves row 11, so project 5 is kept.
                emptyProjectsQuery.whereValue("project", "is_visible", false)
                emptyProjectsQuery.whereValue("project", "is_hidden_main_project", false)
                val cartItemsOnCurrentProjectSubquery = QueryBuilder.create(30)
                cartItemsOnCurrentProjectSubquery.select("cart", false, "_id")
                cartItemsOnCurrentProjectSubquery.from("cart")
                cartItemsOnCurrentProjectSubquery.whereColumns("cart", "linked_project", Operator.EQUAL, "project", "_id")
                emptyProjectsQuery.whereNotExists(cartItemsOnCurrentProjectSubquery)
                val retrievedIdProjects = (selectionProvider as DatabaseStatement).rawQuery(emptyProjectsQuery.toString(), ColumnType.LONG)
                retrievedIdProjects.use { cursor ->
                    while (cursor.moveToNext()) {
                        emptyProjectsIds.add(cursor.getLong(0))
                    }
                }
                DataLayer.projectData.deleteProjects(emptyProjectsIds)
                return
            }
        }
    }
}
