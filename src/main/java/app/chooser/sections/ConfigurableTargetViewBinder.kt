/*
 * Binds a ConfigurableTarget section item into a chooser row by setting the title from the
 * target's name. When the target has a photo, the photo view is shown, the title is pinned to the
 * bottom and the image is loaded through a ConfigurableTargetPhotoBinder. Without a photo, the
 * photo view is hidden and the title is centred. The photo binder is created lazily on the first
 * bind and kept in photoBinder. It is dropped when the owner's changedPositions set contains the
 * bound position, so the following bind rebuilds it for the current target.
 */
package app.chooser.sections

import adapter.SectionItem
import android.view.View
import android.widget.RelativeLayout
import com.talrerel.osmose.android.adapters.ItemHolder
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView
import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurableTarget
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
class ConfigurableTargetViewBinder constructor(
    val owner: ChooserTargetDispatcher,
    configurableTarget: ConfigurableTarget
) : SectionItem<ConfigurableTarget>(configurableTarget) {
    /**
     * Holds the cached ConfigurableTargetPhotoBinder in its item; null means the binder must be
     * rebuilt on the next bind.
     */
    var photoBinder: ItemHolder? = null

    override fun getLayoutResInternal() = R.layout.item_part_chooser_configurable_target
    override fun createViewHolderInternal(adapter: FlexibleAdapter<*>, itemView: View) =
        ChooserLazyViewHolder(itemView, adapter)

    /**
     * Empty holders use the plain ChooserItemViewHolder rather than the lazy holder that full
     * binds create.
     */
    override fun createEmptyViewHolderInternal(adapter: FlexibleAdapter<*>, itemView: View) =
        ChooserItemViewHolder(itemView, adapter)

    override fun bindViewHolderInternal(
            adapter: FlexibleAdapter<*>,
            holder: FlexibleViewHolder,
            position: Int,
            payloads: List<Any>
    ) {
        val emptyHolder = holder as ChooserItemViewHolder
        // remove returns true only when the position was marked as changed, so the mark is
        // consumed once and the cached binder is discarded for this bind.
        if (owner.changedPositions.remove(position)) {
            photoBinder = null
        }
        val currentHolder = when (holder) {
            is ChooserLazyViewHolder -> holder
            else -> throw IllegalArgumentException("Unsupported view holder")
        }
        // content holds the ConfigurableTarget passed to the constructor.
        val target = content
        if (photoBinder == null) {
            photoBinder = ItemHolder().apply {
                item = ConfigurableTargetPhotoBinder(owner, target)
            }
        }
        val binder = photoBinder!!
        currentHolder.titleFinder.value.text = target.name()

        val photo = target.photo()
        // The title's RelativeLayout params are changed in place, so each branch adds one rule and
        // removes the other; otherwise a recycled row would keep the rule set for its previous
        // item.
        val titleLayoutParams = currentHolder.titleFinder.value.layoutParams as RelativeLayout.LayoutParams
        if (photo != null) {
            currentHolder.photoFinder.value.visibility = View.VISIBLE
            titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            titleLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)

            (binder.item!! as Function1<TalrerelImageView, Unit>).invoke(currentHolder.photoFinder.value)
        } else {
            titleLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            currentHolder.photoFinder.value.visibility = View.GONE
        }
    }
}
