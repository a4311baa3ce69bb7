/*
 * Rebuilds the search result list and picks the chooser page to show. When content is not managed,
 * the default manage selection is shown. Otherwise search results become adapter items, and the
 * selection is chosen in this order: the current selection if it still matches the targeted
 * section, then the springboard page when the navigation is enabled, then a section found in the
 * controller's targeted section data, and finally an items page. The result is shown as a whole
 * category path, as a single item, or not again when it is already on screen.
 */
package app.ui.chooser

import app.context.AppContext

import app.ui2.ChooserController
import app.configurator4.ConfiguratorPresenter
import app.configurator4.PartChooserCategory
import app.navigation2.IndexedSelection
import app.navigation2.resolveSection
import app.navigation2.categoryId
import app.navigation2.NavigationContentType
import app.ui5.ScrollMode
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigation_Base
import com.talrerel.osmose.android.adapters.SearchItemFlexible
import com.talrerel.osmose.android.adapters.SearchMultipleItem
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItem
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItemMultiple
import eu.davidea.flexibleadapter.items.IFlexible

class SearchResultsRefresher(private val navigation: ChooserNavigation_Base) : Function1<SearchPartViewHolder, Unit> {
    override fun invoke(p1: SearchPartViewHolder) {
        if (navigation.isManageContent) {
            // Clears the selection state that SearchLayoutCompletion sets to true.
            navigation.setSelectionState(false)
            if (navigation.controllerState.savedState.isInSearchMode) {
                val items = ArrayList<IFlexible<*>>()

                // Results that are not SearchItem are dropped by the filter. A MULTIPLE result
                // becomes a collapsed header holding one flexible per sub item. Any other type
                // becomes a standalone flexible with no header.
                for (searchResult in navigation.controllerState.results.filterIsInstance<SearchItem>()) {
                    val flexible: IFlexible<*>
                    val adapter = navigation.adapter!!

                    if (searchResult.type() == SearchItem.SearchItemType.MULTIPLE) {
                        val header = SearchMultipleItem(searchResult)
                        flexible = header
                        header.setExpanded(false)

                        val subItems = (searchResult as SearchItemMultiple).subItems()
                        for (subItem in subItems) {
                            header.addSubItem(SearchItemFlexible(adapter, subItem, header))
                        }
                    } else {
                        flexible = SearchItemFlexible(adapter, searchResult, null as SearchMultipleItem?)
                    }

                    items.add(flexible)
                }

                val shadeSearch = navigation.controllerState.getShadeSearch()
                // The adapter is updated only when a shade search exists; without one the built
                // items are discarded and the adapter keeps its old data set.
                if (shadeSearch != null) {
                    val adapter = navigation.adapter!!
                    adapter.shadeSearch = shadeSearch
                    adapter.updateDataSet(items)
                }
            }

            var selectedIndexSet: IndexedSelection? = null
            // An enabled navigation defaults to the springboard page. A restored selection can
            // still replace it, and any non-null value here skips the section search below.
            if (navigation.isEnabled) {
                selectedIndexSet = IndexedSelection(NavigationContentType.SPRINGBOARD_ITEMS)
            }
            val selection = navigation.controllerState.currentMode?.getCurrentItem() as IndexedSelection?
            var selectionRestored = false
            // The current selection is reused only when its id equals the targeted section and its
            // categoryId resolves to a category. For example, id 5 with targetedSection 5 and a
            // found category gives IndexedSelection(5, category) and marks the selection as
            // restored.
            if (selection != null) {
                val targetId = selection.id
                if (targetId != null && targetId.toLong() == navigation.targetedSection) {
                    val categoryId = selection.categoryId
                    val category = if (categoryId != null) {
                        selection.resolveSection(navigation.controllerState)?.item?.findById(categoryId.toLong())
                    } else {
                        null
                    }
                    if (category != null) {
                        selectedIndexSet = IndexedSelection(targetId.toLong(), category)
                        selectionRestored = true
                    }
                }
            }

            var focusPath: List<IndexedSelection>? = null
            // With no selection yet, the controller's targeted section data is scanned; an empty
            // list falls back to the plain items page.
            if (selectedIndexSet == null) {
                val controller = navigation.controller12!!
                val sections = (controller as ChooserController).targetedSectionData(null, true)
                if (sections.size == 0) {
                    selectedIndexSet = IndexedSelection(NavigationContentType.ITEMS)
                } else {
                    var hasTargets = false
                    // Entries without a section are skipped, and every other entry sets
                    // hasTargets. Only a section whose groupId equals the targeted section is sent
                    // to the chooser builder and selected, with index as its position in the list;
                    // if several match, the last one wins.
                    for ((index, data) in sections.withIndex()) {
                        val target = data.section ?: continue
                        if (target.groupId == navigation.targetedSection) {
                            val dispatcher = (AppContext.presenter<ConfiguratorPresenter>()).chooserBuilder
                            dispatcher.selectSections(target.groupId, listOf(data))
                            val focus = data.current
                            val rootCategory = data.item
                            if (focus != null) {
                                // Categories from the root down to the focused one
                                val focusCategories = ArrayList<PartChooserCategory>()
                                // Descends from the root, at each level taking the first
                                // sub-category that contains the focused id, until the focused
                                // category is added. For example, A > B > C with focus C yields
                                // [A, B, C]. If no sub-category contains the focus, the path stops
                                // early.
                                var currentCategory: PartChooserCategory? = rootCategory
                                while (currentCategory != null) {
                                    focusCategories.add(currentCategory)
                                    currentCategory = if (currentCategory.id == focus.id) {
                                        null
                                    } else {
                                        (currentCategory.subCategories as List<PartChooserCategory>).firstOrNull { it.findById(focus.id) != null }
                                    }
                                }

                                // Every category on the path is paired with the section index so
                                // the whole path can be shown at once.
                                focusPath = focusCategories.map { IndexedSelection(index, it) }
                            }

                            // A category without sub-categories shows its items.
                            selectedIndexSet = if (rootCategory.hasSubCategories()) IndexedSelection(index, rootCategory)
                            else IndexedSelection(NavigationContentType.ITEMS, index.toLong(), rootCategory)
                        }
                        hasTargets = true
                    }

                    // If sections exist but none matched, the result is an items page with index
                    // -1. If every section was null, the plain items page is used.
                    if (hasTargets) {
                        if (selectedIndexSet == null) {
                            selectedIndexSet = IndexedSelection(NavigationContentType.ITEMS, -1L)
                        }
                    } else if (selectedIndexSet == null) {
                        selectedIndexSet = IndexedSelection(NavigationContentType.ITEMS)
                    }
                }
            }

            navigation.controllerState.isLoading = false
            // A focus path wins and is shown instantly. A restored selection is shown again only
            // when it differs from the current item.
            if (focusPath != null) {
                navigation.controllerState.currentMode?.showItems(focusPath, ScrollMode.INSTANT, true)
            } else if (selectionRestored) {
                val current = navigation.controllerState.currentMode?.getCurrentItem() as IndexedSelection?
                if (current != selectedIndexSet) {
                    navigation.controllerState.currentMode?.showItem(selectedIndexSet!!, false, false, ScrollMode.ANIMATE)
                }
            } else {
                // When the stack holds exactly one item and that item already equals the chosen
                // selection, nothing is shown; otherwise the selection is shown animated.
                val displayStack = navigation.controllerState.currentMode
                if (displayStack != null) {
                    val stackItems = displayStack.items
                    if (stackItems != null && stackItems.size == 1) {
                        val current = navigation.controllerState.currentMode?.getCurrentItem() as IndexedSelection?
                        if (current == selectedIndexSet) {
                            return
                        }
                    }
                }

                navigation.controllerState.currentMode?.showItem(selectedIndexSet!!, true, false, ScrollMode.ANIMATE)
            }
        } else {
            // Unmanaged content always shows the navigation's default selection.
            navigation.controllerState.currentMode?.showItem(navigation.manageContentDefault, true, false, ScrollMode.ANIMATE)
        }
    }
}
