/*
 * Looks up the image, bookmark and text child views of an inflated item button layout and keeps
 * them with the root view.
 */
package app.ui3;

import android.view.View;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.BookmarkButton;
import com.talrerel.osmose.android.util.views.TalrerelImageView;
import com.talrerel.osmose.android.util.views.TalrerelTextView;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ItemButtonHolder implements Serializable {

    public final View view;

    public final TalrerelImageView image;

    public final BookmarkButton bookmark;

    public final TalrerelTextView text;

    public ItemButtonHolder(View view) {
        this.view = view;
        // Image and bookmark are not checked, so either is null when the inflated layout lacks
        // that child.
        this.image = (TalrerelImageView) view.findViewById(R.id.item_button_image);
        this.bookmark = (BookmarkButton) view.findViewById(R.id.item_button_bookmark);
        // The text view is required; a layout without it throws here.
        View findViewById = view.findViewById(R.id.item_button_text);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.text = (TalrerelTextView) findViewById;
    }
}
