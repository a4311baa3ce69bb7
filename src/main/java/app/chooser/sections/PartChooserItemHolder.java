/*
 * View holder for one part-chooser row that finds its selection overlay, title and photo views
 * once and sizes the row from the part_chooser_item_size dimension.
 */
package app.chooser.sections;

import android.view.View;
import android.widget.TextView;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import kotlin.jvm.internal.Intrinsics;
public final class PartChooserItemHolder extends AbstractChooserHolder {
    public final TalrerelImageView photoView;
    public final View selectionView;
    public final TextView titleView;

    public PartChooserItemHolder(View itemView, FlexibleAdapter adapter, boolean useEqualDimens) {
        super(itemView, adapter);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        // Each lookup throws if the inflated layout lacks the id, so the layout must contain all
        // three views.
        View selectionViewFound = itemView.findViewById(R.id.item_selection);
        Intrinsics.checkNotNullExpressionValue(selectionViewFound, "findViewById(...)");
        this.selectionView = selectionViewFound;
        View titleViewFound = itemView.findViewById(R.id.item_part_chooser_title);
        Intrinsics.checkNotNullExpressionValue(titleViewFound, "findViewById(...)");
        this.titleView = (TextView) titleViewFound;
        View photoViewFound = itemView.findViewById(R.id.item_chooser_photo);
        Intrinsics.checkNotNullExpressionValue(photoViewFound, "findViewById(...)");
        this.photoView = (TalrerelImageView) photoViewFound;
        // The pixel offset truncates the dimension to whole pixels.
        int dimensionPixelOffset = itemView.getResources().getDimensionPixelOffset(R.dimen.part_chooser_item_size);
        // Requires layout params already set on itemView. With useEqualDimens true the row fills
        // its parent's height (-1 is MATCH_PARENT) and takes the fixed width; false swaps them.
        // Example: a 120 px size gives width 120 and full height when true, height 120 and full
        // width when false.
        if (useEqualDimens) {
            itemView.getLayoutParams().height = -1;
            itemView.getLayoutParams().width = dimensionPixelOffset;
        } else {
            itemView.getLayoutParams().height = dimensionPixelOffset;
            itemView.getLayoutParams().width = -1;
        }
    }
}
