package app.datasheet.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui3.ConfiguratorMenu;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The views of the datasheet screen: the tab list scrolling over the main photo, and the plain
 * background shown until the content is bound.
 */
public final class DescriptionViewHolder2 extends ConfiguratorMenu {
    public final RecyclerView recyclerView;
    public final TalrerelImageView photoView;
    public final Lazy<View> backgroundView;
    /** The free rows of the "more info" tab, reused between binds. */
    public final MoreInfoRowPool pool = new MoreInfoRowPool();

    public DescriptionViewHolder2(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.fragment_description_recycler);
        photoView = root.findViewById(R.id.fragment_description_photo);
        backgroundView = LazyKt.lazy(() -> root.findViewById(R.id.fragment_description_background));
    }

    /**
     * Moves the header photo up by half of each list scroll, between its own height and its place;
     * {@link Integer#MIN_VALUE} (the first item is fully shown again) puts it back in place.
     */
    public final void shiftHeader(int scrollDelta) {
        if (scrollDelta == Integer.MIN_VALUE) {
            photoView.setTranslationY(0f);
            return;
        }
        float shifted = photoView.getTranslationY() - scrollDelta / 2f;
        photoView.setTranslationY(Math.max(-photoView.getHeight(), Math.min(0f, shifted)));
    }

    /**
     * Adds a row of the "more info" tab to the column: the label with the icon before it (none
     * for 0) and the value in the numeric or the general font.
     */
    public final void addDetailRow(android.view.ViewGroup container, String label, int iconRes, String value, boolean numeric) {
        MoreInfoViewHolder row = pool.obtain(container, MoreInfoItemType.BASIC);
        row.label.setText(label);
        row.label.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        row.value.setFont(getString(numeric ? R.string.font_numeric : R.string.font_general));
        row.value.setText(value);
        container.addView(row.view);
    }

    /**
     * The column of the idx-th row (from 1) of the "more info" tab: in landscape the rows after
     * the first pairsCount go to the right column, otherwise all go to the left one.
     */
    public static android.view.ViewGroup pickContainer(com.talrerel.osmose.android.adapters.DetailsMoreViewHolder holder, boolean landscape, int pairsCount, int idx) {
        return landscape && idx > pairsCount ? holder.getRightColumn() : holder.getLeftColumn();
    }
}
