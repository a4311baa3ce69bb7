/*
 * Builds an item button from one of two layouts. It sets the label and icon and wires a click
 * callback, then returns the holder of the button's views.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.visualization.ViewClickHandler;

import com.talrerel.osmose.android.monsieurmeuble.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class ItemButtons {
    public static final ItemButtonHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup, String str, int iconRes, Function1 function1, boolean bookmark) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        Intrinsics.checkNotNullParameter(str, "text");
        Intrinsics.checkNotNullParameter(function1, "clickListener");
        // The bookmark flag picks the layout. attachToRoot is false, so the parent is used only
        // for layout parameters and the caller must add the view.
        View inflate = layoutInflater.inflate(bookmark ? R.layout.item_button_bookmark : R.layout.item_button, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        ItemButtonHolder itemButtonHolder = new ItemButtonHolder(inflate);
        itemButtonHolder.text.setText(str);
        // The icon goes on the bookmark button in the bookmark layout and on the image view
        // otherwise; each branch throws if that view is absent.
        if (bookmark) {
            AppCompatImageView bookmarkButton = itemButtonHolder.bookmark;
            Intrinsics.checkNotNull(bookmarkButton);
            bookmarkButton.setImageResource(iconRes);
        } else {
            android.widget.ImageView imageView = itemButtonHolder.image;
            Intrinsics.checkNotNull(imageView);
            imageView.setImageResource(iconRes);
        }
        // The click listener goes on the whole button view, not just the icon; ViewClickHandler
        // with 2 wraps the callback.
        itemButtonHolder.view.setOnClickListener(new ViewClickHandler(2, function1));
        return itemButtonHolder;
    }

    // Default-argument variant: bit 32 of the mask means "bookmark" was omitted.
    public static ItemButtonHolder create$default(LayoutInflater layoutInflater, ViewGroup viewGroup, String str, int iconRes, Function1 function1, boolean bookmark, int mask, Object marker) {
        // Only bit 32 is tested, so a mask of 32 gives a plain button even when bookmark is true,
        // and all other bits are ignored.
        return create(layoutInflater, viewGroup, str, iconRes, function1, (mask & 32) != 0 ? false : bookmark);
    }
}
