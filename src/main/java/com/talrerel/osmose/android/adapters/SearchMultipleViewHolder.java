/*
 * Expandable row holder for a multiple-choice search criterion. It looks up the label, the
 * selected-count text and the arrow icon in the row layout. Only the MULTIPLE item type is
 * accepted; any other type throws IllegalArgumentException.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;
import android.widget.TextView;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;
import com.talrerel.osmose.android.util.views.TalrerelTextView;
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class SearchMultipleViewHolder extends ExpandableViewHolder {
    public final TextView labelView;
    public final TalrerelTextView selectedCountView;
    public final TalrerelImageView arrowView;

    public SearchMultipleViewHolder(View view, FlexibleAdapter adapter, SearchItem.SearchItemType type) {
        super(view, adapter, true);
        // Because the default branch throws, every holder that gets created has all three views
        // assigned. Each lookup casts the found view, so the layout must provide views of these
        // types under these ids.
        switch (type) {
            case MULTIPLE:
                View foundView = this.itemView.findViewById(R.id.item_search_label);
                this.labelView = (TextView) foundView;
                foundView = this.itemView.findViewById(R.id.item_search_selected_count);
                this.selectedCountView = (TalrerelTextView) foundView;
                foundView = this.itemView.findViewById(R.id.item_search_arrow);
                this.arrowView = (TalrerelImageView) foundView;
                break;
            default:
                throw new IllegalArgumentException("Unsupported about item type");
        }

    }
}
