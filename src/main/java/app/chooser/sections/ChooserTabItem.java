/*
 * Section item that renders a ChooserTab into the item_chooser_tab layout, and its content must be
 * a non-null ChooserTab. createViewHolderInternal yields a ChooserTabViewHolder and
 * createEmptyViewHolderInternal an EmptyTabHolder; binding fills only the former with the tab's
 * title and icon.
 */
package app.chooser.sections;

import android.view.View;

import adapter.SectionItem;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;
import java.util.List;
import tabs.ChooserTab;
import kotlin.jvm.internal.Intrinsics;
public final class ChooserTabItem extends SectionItem {
    public final @Override int getLayoutResInternal() {
        return R.layout.item_chooser_tab;
    }

    public ChooserTabItem(Comparable comparable) {
        super(comparable);
    }

    public @Override FlexibleViewHolder createViewHolderInternal(FlexibleAdapter adapter, View itemView) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        return new ChooserTabViewHolder(itemView, adapter);
    }

    public @Override FlexibleViewHolder createEmptyViewHolderInternal(FlexibleAdapter adapter, View itemView) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        return new EmptyTabHolder(itemView, adapter);
    }

    /**
     * Holders of any other class, such as EmptyTabHolder, are left untouched; payloads are checked
     * for null but never read.
     */
    public @Override void bindViewHolderInternal(FlexibleAdapter adapter, FlexibleViewHolder holder, int position, List list) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        if (holder instanceof ChooserTabViewHolder) {
            Object comparable = this.content;
            Intrinsics.checkNotNull(comparable);
            ChooserTab tab = (ChooserTab) comparable;
            // A hidden label becomes null, which clears any text left from a recycled row instead
            // of keeping it.
            String title = tab.labelVisible ? tab.getTitle() : null;
            Integer iconRes = tab.iconified ? tab.getIconRes() : null;
            ChooserTabViewHolder chooserTabViewHolder = (ChooserTabViewHolder) holder;
            chooserTabViewHolder.titleView.setText(title);
            TalrerelImageView talrerelImageView = chooserTabViewHolder.iconView;
            // The icon shows (VISIBLE, 0) only when the tab is iconified and an icon resource came
            // back; otherwise it is GONE (8), so it takes no space in the row.
            if (iconRes != null) {
                talrerelImageView.setImageResource(iconRes.intValue());
                talrerelImageView.setVisibility(0);
                return;
            } else {
                talrerelImageView.setVisibility(8);
                return;
            }
        }
    }
}
