/*
 * Sizes, tints and wires the chooser view. The root and inner frame get one of three layouts:
 * fullscreen, bottom, or a side panel whose width depends on the column count. Several parts are
 * then tinted with the given color, and click listeners go on the back, search and one dismiss
 * view while the other is hidden. Last, it builds and attaches the tab grid layout, tracks it in
 * the container's disposables, and applies the container's active target.
 */
package app.chooser.tools

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import app.adapter.ChooserGridLayout
import app.configurator4.ChooserMode
import app.dialogs.DismissClickListener
import app.ui3.TintableView
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import com.talrerel.osmose.android.monsieurmeuble.R
import kotlin.math.max

/**
 * backgroundColorRes is used both as a background resource and as a color state list, so it must
 * resolve as both.
 */
internal class ChooserLayoutApplier(
    private val container: Chooser_Container,
    private val backgroundColorRes: Int,
) : (ChooserViewHolder) -> Unit {
    override fun invoke(section: ChooserViewHolder) {
        // arrangement holds the root's params and frame holds those of the lazily built inner
        // root; both are edited in place rather than replaced.
        val arrangement: ViewGroup.LayoutParams = section.root.layoutParams
        val frame: ViewGroup.LayoutParams =
            section
                .rootLazy
                .value
                .layoutParams

        // Fullscreen takes priority over bottomUi, and the side panel is the fallback.
        when {
            container.isFullscreen -> {
                with(arrangement) {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }

                with(frame) {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }

            // In the bottom layout the root wraps its height, while the frame takes a fixed height
            // from part_chooser_height.
            section.bottomUi -> {
                with(arrangement) {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }

                with(frame) {
                    height =
                        section
                            .resources
                            .getDimensionPixelOffset(
                                R.dimen.part_chooser_height,
                            )

                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }

            else -> {
                val accessoryColumns: Int =
                    section
                        .resources
                        .getInteger(
                            R.integer.part_chooser_accessories_recyclers_columns,
                        )

                val shadeColumns: Int =
                    section
                        .resources
                        .getInteger(
                            R.integer.part_chooser_shades_recyclers_columns,
                        )

                // For example, BOTH mode with 2 accessory and 3 shade columns gives max(2, 3) = 3.
                // With no tab state or no mode, count is 1, which selects the narrow width.
                val count: Int =
                    container
                        .tabState
                        ?.chooserMode
                        ?.run {
                            when (this) {
                                ChooserMode.ACCESSORIES -> {
                                    accessoryColumns
                                }

                                ChooserMode.ACCESSORY_SHADES,
                                ChooserMode.STRUCTURE_SHADES,
                                -> {
                                    shadeColumns
                                }

                                ChooserMode.THEMES -> {
                                    section
                                        .resources
                                        .getInteger(R.integer.part_chooser_themes_recyclers_columns)
                                }

                                ChooserMode.BOTH -> {
                                    max(
                                        accessoryColumns,
                                        shadeColumns,
                                    )
                                }

                                else -> {
                                    // Any other mode fails the whole layout call instead of
                                    // getting a default width.
                                    throw IllegalArgumentException(
                                        "Unsupported chooser mode : " + container.tabState?.chooserMode,
                                    )
                                }
                            }
                        } ?: 1

                with(arrangement) {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                with(frame) {
                    width =
                        section
                            .resources
                            .getDimensionPixelOffset(
                                if (count > 1) {
                                    R.dimen.part_chooser_multiple_columns_width
                                } else {
                                    R.dimen.part_chooser_width
                                },
                            )

                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }

        // The tinting and wiring from here on run in every layout case.
        section
            .topSelectionLazy
            .value
            .setBackgroundResource(
                backgroundColorRes,
            )

        section
            .frameLazy
            .value
            .setBackgroundTintList(
                AppCompatResources.getColorStateList(
                    section.context,
                    backgroundColorRes,
                ),
            )

        section
            .toolsOpenerLazy
            .value
            .setBackgroundTintList(
                AppCompatResources.getColorStateList(
                    section.context,
                    backgroundColorRes,
                ),
            )

        with(
            section
                .tabsAdapterLazy
                .value,
        ) {
            root.setBackgroundResource(backgroundColorRes)

            // The close button is tinted only when it is a TintableView; any other view keeps its
            // background.
            closeButton.let { button ->
                if (button is TintableView) {
                    button.setBackgroundTint(
                        AppCompatResources.getColorStateList(
                            context,
                            backgroundColorRes,
                        ),
                    )
                }
            }
        }

        // The back button's listener is built with 0, and the search button's listener below is
        // built with 1.
        section
            .backButtonLazy
            .value
            .setOnClickListener(
                ChooserClickListener(
                    container,
                    0,
                ),
            )

        // When display_part_chooser_tabs is true, the close button is the dismiss view and the
        // bottom bar is hidden; when it is false, the roles swap.
        val threeTabs: Boolean =
            section
                .resources
                .getBoolean(
                    R.bool.display_part_chooser_tabs,
                )

        val backing: View
        val iterator: View

        if (threeTabs) {
            backing =
                section
                    .closeButtonLazy
                    .value

            iterator =
                section
                    .bottomBarLazy
                    .value
        } else {
            backing =
                section
                    .bottomBarLazy
                    .value

            iterator =
                section
                    .closeButtonLazy
                    .value
        }

        // The chosen view is hidden in fullscreen and shown otherwise, and it gets a
        // DismissClickListener built with 19.
        with(backing) {
            visibility =
                if (container.isFullscreen) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            DismissClickListener(
                19,
            ).run(
                this::setOnClickListener,
            )
        }

        // The other view is hidden whatever the fullscreen state.
        iterator.visibility = View.GONE

        with(
            section
                .tabsAdapterLazy
                .value,
        ) {
            setActive(
                container.isFullscreen,
            )
        }

        section
            .searchButtonLazy
            .value
            .setOnClickListener(
                ChooserClickListener(
                    container,
                    1,
                ),
            )

        // The !! throws if tabController is null. The new layout gets the container as its
        // listener and is added to disposables before attach.
        ChooserGridLayout
            .create(
                section.titleTabs,
                container.tabController!!,
                0,
            ).also {
                it.listener = container

                container.disposables.add(
                    it,
                )

                it.attach()
            }

        // The active target is applied last, after the tab layout is attached.
        container.setConfigurationTarget(container.activeTarget)
    }
}
