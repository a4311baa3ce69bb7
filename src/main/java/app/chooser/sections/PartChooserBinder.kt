/*
 * Binds a PartChooserItem into the part chooser list as a header, theme or part row. The layout
 * and view holder are chosen from the item type and from the owner adapter's isLoading and
 * isSelectable flags. On the first theme or part bind, a ChooserItemState is built from the item
 * and from the configurator presenter's project state store. It holds price text, download state,
 * highlight, photo binder, mirror flag and removable flag, and later binds reuse it until the
 * owner's changedPositions marks the position. Each theme or part bind fills in the title,
 * subtitle, price and photo, then finishes with bindLoadingView, which animates the loading
 * overlay according to the stored download state.
 */
package app.chooser.sections

import app.context.AppContext

import adapter.SectionItemBase
import adapter.SectionableItem
import android.view.View
import app.catalog.ui.PhotoActionClickListener
import app.configurator4.ConfiguratorPresenter
import app.loading.LoadState
import app.ui5.RoundedOutlineProvider
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimator
import app.ui5.ViewAnimations
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem
import app.support.SupportHelpers
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
class PartChooserBinder : SectionItemBase<PartChooserItem, SectionableItem?> {
    val owner: PartChooserAdapter
    /**
     * Per-item display state. It is null until the first theme or part bind and is reset when the
     * position is marked as changed; bindLoadingView needs it to be set.
     */
    var loadingState: ChooserItemState? = null

    /**
     * Wraps a chooser item that may belong to a section.
     */
    constructor(owner: PartChooserAdapter, chooserItem: PartChooserItem, section: SectionableItem?) : super(chooserItem, section) {
        this.owner = owner
    }

    /**
     * Builds the binder from an item id instead of an item and passes forceDisplay to the base.
     */
    constructor(owner: PartChooserAdapter, itemId: Int, forceDisplay: Boolean) : super(itemId, true, forceDisplay) {
        this.owner = owner
    }

    /**
     * Picks a transition for the loading overlay from loadingState.downloadState and runs it; the
     * !! on loadingState throws if no theme or part bind has created the state yet. While the
     * owner is loading, it only fades the overlay in during downloading or 3D loading, and out
     * when done or failed. Otherwise it also sets the overlay text and moves the overlay
     * vertically. Any other download state throws.
     */
    fun bindLoadingView(holder: PartChooserViewHolder) {
        val transitionAction: TransitionType
        if (owner.isLoading) {
            transitionAction = when (loadingState!!.downloadState) {
                LoadState.ERROR,
                LoadState.DONE,
                -> TransitionType.ALPHA_OUT
                LoadState.DOWNLOADING,
                LoadState.LOADING_IN_3D,
                -> TransitionType.ALPHA_IN
                else -> throw IllegalArgumentException(
                    "Unsuported loading step : " +
                        loadingState!!.downloadState!!
                )
            }
        } else {
            val loadingText = when (loadingState!!.downloadState) {
                LoadState.ERROR,
                LoadState.DONE,
                -> {
                    transitionAction = TransitionType.TO_THE_TOP
                    // Done and error states keep the text already shown, so the label does not
                    // change while the overlay moves to the top; null text becomes an empty
                    // string.
                    if (holder.loadingTextView.text == null) {
                        ""
                    } else {
                        holder.loadingTextView.text.toString()
                    }
                }
                LoadState.DOWNLOADING -> {
                    transitionAction = TransitionType.FROM_SIDE_VERTICAL
                    // An item is highlighted when its stored project state has a start time above
                    // zero; such items read downloading, and the others read loading.
                    if (loadingState!!.highlighted) {
                        SupportHelpers.stringFromContext(owner.getContext2(), R.string.downloading)
                    } else {
                        SupportHelpers.stringFromContext(owner.getContext2(), R.string.loading)
                    }
                }
                LoadState.LOADING_IN_3D -> {
                    transitionAction = TransitionType.FROM_SIDE_VERTICAL
                    SupportHelpers.stringFromContext(owner.getContext2(), R.string.loading)
                }
                else -> throw IllegalArgumentException(
                    "Unsuported loading step : " +
                        loadingState!!.downloadState!!
                )
            }
            holder.loadingTextView.text = loadingText
        }
        if (transitionAction == TransitionType.FROM_SIDE_VERTICAL) {
            if (holder.loadingView.visibility == View.GONE) {
                // Hidden view is first placed instantly before sliding in
                val animator = ViewAnimator.create(holder.loadingView, TransitionType.TO_THE_TOP)
                animator.setAnimType(ScrollMode.INSTANT)
                animator.start()
            }
        }
        // The chosen transition runs on every call, including when the overlay is already in that
        // position.
        ViewAnimations.createAnimation(holder.loadingView, transitionAction).start()
    }

    /**
     * Headers use the light header layout. While the owner is loading, theme and part rows use the
     * mini layout, or its round variant when the owner is selectable; otherwise they use the full
     * content layout. For example, isLoading true with isSelectable false gives
     * item_part_chooser_content_mini. Any other type throws.
     */
    override fun getLayoutResInternal(): Int {
        val type = (content() as PartChooserItem).type()
        return when (type) {
            PartChooserItem.PartChooserItemType.HEADER -> {
                R.layout.item_part_chooser_header_light
            }
            PartChooserItem.PartChooserItemType.THEME_ITEM,
            PartChooserItem.PartChooserItemType.PART_ITEM ->
                if (owner.isLoading) {
                        if (owner.isSelectable) {
                            R.layout.item_part_chooser_content_mini_round
                        } else {
                            R.layout.item_part_chooser_content_mini
                        }
                    } else {
                        R.layout.item_part_chooser_content
                    }
            else -> throw IllegalArgumentException("Unsupported part chooser item type")
        }
    }

    override fun createViewHolderInternal(
            adapter: FlexibleAdapter<*>,
            itemView: View
    ): FlexibleViewHolder {
        val partChooserItem = content() as PartChooserItem
        val type = partChooserItem.type()
        // Only full-size theme and part rows are clipped to a rounded outline, with the
        // cells_rounding_discreet dimension as the corner radius.
        if (!owner.isLoading && (
                type == PartChooserItem.PartChooserItemType.THEME_ITEM ||
                        type == PartChooserItem.PartChooserItemType.PART_ITEM)
        ) {
            val radius = itemView.getResources()
                    .getDimensionPixelOffset(R.dimen.cells_rounding_discreet)
            itemView.setOutlineProvider(RoundedOutlineProvider(radius.toFloat()))
            itemView.setClipToOutline(true)
        }
        // type!! throws if the item has no type; the holder also receives the owner's deletable
        // and isLoading flags.
        return PartChooserViewHolder(
            itemView,
            type!!,
            adapter,
            owner.deletable,
            owner.isLoading,
        )
    }

    /**
     * Empty holders are built from only the view and the adapter.
     */
    override fun createEmptyViewHolderInternal(
            adapter: FlexibleAdapter<*>,
            itemView: View
    ): FlexibleViewHolder {
        return PartChooserViewHolder(itemView, adapter)
    }

    override fun bindViewHolderInternal(
        adapter: FlexibleAdapter<*>,
        holder: FlexibleViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Smart-casts holder for the rest of the method and throws ClassCastException for any
        // other holder type.
        holder as PartChooserViewHolder
        // Consuming the changed mark discards the cached state, so the price, download state and
        // photo binder are rebuilt below from the current item.
        if (owner.changedPositions.remove(position)) {
            loadingState = null
        }
        when ((content() as PartChooserItem).type()) {
            PartChooserItem.PartChooserItemType.HEADER -> {
                holder.titleView!!.text = (content() as PartChooserItem).text()
            }
            PartChooserItem.PartChooserItemType.THEME_ITEM -> {
                val theme = (content() as PartChooserItem).theme()
                // The state is built only while loadingState is null. A null theme leaves it null,
                // and the !! below then throws.
                if (theme != null && loadingState == null) {
                    val newState = ChooserItemState()
                    loadingState = newState
                    newState.name = theme.priceAsStringForList()
                    val itemState = (AppContext.presenter<ConfiguratorPresenter>())
                        .projectStateStore
                        .getItemState(
                            owner.configuration,
                            content() as PartChooserItem
                        )
                    // Items with no stored project state count as DONE and are not highlighted.
                    newState.downloadState = itemState?.state ?: LoadState.DONE
                    newState.highlighted = itemState != null && itemState.startTime > 0L
                    // The photo URL is read once here, so a new photo takes effect only after the
                    // state is reset.
                    newState.model = ThemePhotoBinder(
                        photoUrl = (content() as PartChooserItem).photo(),
                        owner = owner,
                    )
                }
                val state = loadingState!!
                holder.titleView?.text = (content() as PartChooserItem).theme()!!.name()

                val subtitle = (content() as PartChooserItem).theme()!!.subtitle()
                if (subtitle != null) {
                    with(holder.subtitleView!!) {
                        visibility = View.VISIBLE
                        text = subtitle
                    }
                } else
                    holder.subtitleView!!.visibility = View.GONE

                if (state.name == null) {
                    holder.priceView.visibility = View.GONE
                } else {
                    with(holder.priceView) {
                        visibility = View.VISIBLE
                        text = state.name
                    }
                }

                (state.model!! as Function1<TalrerelImageView, Unit>).invoke(holder.photoView)
                bindLoadingView(holder)
            }
            PartChooserItem.PartChooserItemType.PART_ITEM -> {
                val part = (content() as PartChooserItem).part()

                // Same one-time setup as for themes, except that no price text is stored while the
                // owner is loading.
                if (part != null && loadingState == null) {
                    val state = ChooserItemState()
                    loadingState = state
                    if (!owner.isLoading) {
                        state.name = part.priceAsStringForList()
                    }
                    val itemState = (AppContext.presenter<ConfiguratorPresenter>()).projectStateStore.getItemState(
                        owner.configuration,
                        content() as PartChooserItem
                    )
                    state.downloadState = itemState?.state ?: LoadState.DONE
                    state.highlighted = itemState != null && itemState.startTime > 0L
                    state.model = PartPhotoBinder(
                            photoUrl = (content() as PartChooserItem).photo(),
                            owner = owner
                    )
                    // deletable stores whether the photo must be mirrored, and selected stores
                    // whether the part is removable; the view code below reads the two fields in
                    // those meanings.
                    state.deletable = (content() as PartChooserItem).isPhotoMirrorNeeded()
                    state.selected = part.isRemovable(true)
                }

                val partChooserItemState = loadingState!!
                val part1 = (content() as PartChooserItem).part()!!
                holder.titleView?.text = part1.name()

                // In the full layout, subtitle and price are shown or hidden. In the loading
                // layout, the row is instead made square at owner.selectedIndex pixels when that
                // value is set; for example, 120 gives a 120 by 120 row.
                if (!owner.isLoading) {
                    val subtitle1 = part1.subtitle()

                    if (subtitle1 != null) {
                        with(holder.subtitleView!!) {
                            visibility = View.VISIBLE
                            text = subtitle1
                        }
                    } else
                        holder.subtitleView!!.visibility = View.GONE

                    if (partChooserItemState.name == null) {
                        holder.priceView.visibility = View.GONE
                    } else {
                        with(holder.priceView) {
                            visibility = View.VISIBLE
                            text = partChooserItemState.name
                        }
                    }
                } else {
                    val size = owner.selectedIndex
                    if (size != null) {
                        val realSize = size.toInt()
                        holder.itemView.layoutParams.width = realSize
                        holder.itemView.layoutParams.height = realSize
                    }
                }
                (partChooserItemState.model!! as Function1<TalrerelImageView, Unit>).invoke(holder.photoView)
                // A Y rotation of 180 degrees mirrors the photo horizontally; 0 resets a recycled
                // view.
                holder.photoView.setRotationY(
                    when {
                        partChooserItemState.deletable -> 180f
                        else -> 0f
                    }
                )
                val selected = owner.isSelected(position)
                // Selected rows get alpha 1.0 and the others 0.3. isPhotoError applies it to the
                // title and subtitle, and isPhotoLoaded applies it to the photo. With neither flag
                // set, alpha is not touched.
                if (owner.isPhotoLoaded || owner.isPhotoError) {
                    val progressPercent = when {
                        selected -> 1.0f
                        else -> 0.3f
                    }
                    if (owner.isPhotoError) {
                        holder.titleView?.alpha = progressPercent
                        holder.subtitleView?.alpha = progressPercent
                    }
                    if (owner.isPhotoLoaded) {
                        holder.photoView.setAlpha(progressPercent)
                    }
                }
                // The delete button, where the layout has one, is visible only when the owner
                // enables deletion, the row is selected and the part is removable. Its listener is
                // cleared when hidden, so a recycled button does not act on an old position.
                holder.deleteButton?.let { deleteButton ->
                    deleteButton.visibility =
                        when {
                            owner.deleteButtonEnabled &&
                                selected &&
                                partChooserItemState.selected -> View.VISIBLE
                            else -> View.GONE
                        }
                    if (deleteButton.visibility == View.VISIBLE) {
                        deleteButton.setOnClickListener(
                            PhotoActionClickListener(owner, this, position)
                        )
                    } else {
                        deleteButton.setOnClickListener(null)
                    }
                }
                bindLoadingView(holder)
            }
            else -> throw IllegalArgumentException("Unsupported part chooser item type")
        }
    }
}
