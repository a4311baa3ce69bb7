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
}
