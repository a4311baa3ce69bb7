/*
 * Holds the icon, label and value text views of one more-info row and adjusts fonts by row type.
 * The holder sets itself as the view's tag so it can be fetched back from the view. SYMBOLS rows
 * draw the value with the symbol font, and TEXT_ICON rows draw the icon that way. Both are sized
 * to the item height dimension in pixels, and BASIC rows keep the layout's styling.
 */
package app.datasheet.ui;

import android.util.TypedValue;
import android.view.View;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelTextView;

import kotlin.jvm.internal.Intrinsics;

public final class MoreInfoViewHolder {
    public final TalrerelTextView icon;
    public final TalrerelTextView label;
    public final MoreInfoItemType type;
    public final View view;
    public final TalrerelTextView value;

    public MoreInfoViewHolder(View view, MoreInfoItemType moreInfoItemType) {
        Intrinsics.checkNotNullParameter(moreInfoItemType, "type");
        this.view = view;
        this.type = moreInfoItemType;
        view.setTag(this);
        // Unlike label and value, the icon lookup is not null-checked. Only the TEXT_ICON branch
        // dereferences it, so layouts without an icon view still work for the other types.
        this.icon = (TalrerelTextView) view.findViewById(R.id.fragment_description_details_moreinfo_icon);
        View findViewById = view.findViewById(R.id.fragment_description_details_moreinfo_label);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.label = (TalrerelTextView) findViewById;
        View findViewById2 = view.findViewById(R.id.fragment_description_details_moreinfo_value);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.value = (TalrerelTextView) findViewById2;
        if (moreInfoItemType == MoreInfoItemType.SYMBOLS) {
            this.value.useSymbolFont = true;
            // getDimensionPixelOffset truncates the dimension to whole pixels, and that value
            // becomes the text size in px.
            this.value.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimensionPixelOffset(R.dimen.furniture_description_details_item_height));
        } else if (moreInfoItemType == MoreInfoItemType.TEXT_ICON) {
            this.icon.useSymbolFont = true;
            this.icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimensionPixelOffset(R.dimen.furniture_description_details_item_height));
        }
    }
}
