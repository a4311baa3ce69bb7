/*
 * Builds the guidance title for the tabs adapter from the current tab configuration, using the
 * search text or sort key and then the selected category's display name on a second line. When
 * guidance is off in resources, there is no current config, or nothing was appended, the title is
 * set to null. setTitleText is called in every case.
 */
package app.chooser.tools

import android.text.SpannableStringBuilder
import app.navigation2.NavigationContentType
import app.navigation2.IndexedSelection
import app.navigation2.resolveSection
import app.navigation2.categoryId
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.SupportHelpers

internal class GuidanceTextUpdater(
    private val container: Chooser_Container,
) : (ChooserViewHolder) -> Unit {
    override fun invoke(section: ChooserViewHolder) {
        container.currentTabConfig?.takeIf {
            section.context.resources.getBoolean(R.bool.display_part_chooser_guidance)
        }?.let { modifier ->
            val selection: IndexedSelection? = modifier.currentMode?.currentItem as IndexedSelection?

            val builder: StringBuilder = StringBuilder(20)

            // With no indexed selection only the search text is used, because the category line
            // needs a selection.
            if (selection == null) {
                modifier.searchText?.let { s ->
                    builder.append(s)
                }
            } else {
                // ITEMS and CATEGORIES_OF_SECTION both start from the sort key; other content
                // types leave the builder empty at this point.
                when (selection.contentType) {
                    NavigationContentType.ITEMS -> {
                        modifier
                            .sortKey
                            ?.let { sortKey ->
                                builder.append(sortKey)
                            }
                    }

                    NavigationContentType.CATEGORIES_OF_SECTION -> {
                        modifier
                            .sortKey
                            ?.let { sortKey ->
                                builder.append(sortKey)
                            }
                    }

                    else -> {}
                }

                // The search text is a fallback, used only when the sort key added nothing.
                if (builder.isEmpty()) {
                    modifier
                        .searchText
                        ?.let { s ->
                            builder.append(s)
                        }
                }

                // The category is found through the selection's resolved section by its id as a
                // Long. A null at any step, or an empty display name, adds no category line.
                selection
                    .categoryId
                    ?.let { selectedId ->
                        (selection
                            .resolveSection(modifier)
                            ?.item
                            ?.findById(selectedId.toLong()))
                    }?.let { category ->
                        category
                            .displayName
                            .takeIf { it.isNotEmpty() }
                            ?.let { displayName ->

                                if (builder.isNotEmpty()) builder.append('\n')

                                // Long names keep only their last 40 characters, behind an ellipsis
                                (
                                        if (displayName.length > 40) {
                                            // For example, a 50-character name loses its first 10
                                            // characters, keeps the last 40, and gets the ellipsis
                                            // string in front. A name of exactly 40 characters is
                                            // kept whole.
                                            SpannableStringBuilder(
                                                displayName,
                                            ).also {
                                                it.delete(
                                                    0,
                                                    it.length - 40,
                                                )
                                                it.insert(
                                                    0,
                                                    SupportHelpers
                                                        .stringFromContext(
                                                            section.context,
                                                            R.string.inn_ellipsize_symbol,
                                                        ),
                                                )
                                            }
                                        } else {
                                            displayName
                                        }
                                        )
                                    .let(builder::append)
                            }
                    }
            }
            // An empty builder becomes null rather than an empty string, and true is passed along
            // with the title in every case.
            builder
                .takeIf(StringBuilder::isNotEmpty)
                ?.toString()
        }.let { guidanceText: String? ->
            section.tabsAdapterLazy.value.setTitleText(guidanceText, true)
        }
    }
}
