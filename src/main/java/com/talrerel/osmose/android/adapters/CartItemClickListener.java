/*
 * Handles clicks on the two buttons of a cart row by telling every callback in the owning
 * adapter's selected-configurations set about the row's item. The action code picks the callback
 * method: onItemSelected for 0, and onItemMoved with the position for anything else. On each click
 * it looks up the adapter item at the holder's current position and unwraps its content as a
 * ProjectRecapListItem. If no item sits at that position, the click does nothing.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;

import java.util.HashSet;

import app.callbacks3.ViewCallback;
import adapter.SectionItem;
import kotlin.jvm.internal.Intrinsics;
import app.projects.list.ProjectRecapListItem;

public final class CartItemClickListener implements View.OnClickListener {
    /**
     * Set by CartItemViewHolder: 0 for the remove button, 1 for the visualize button.
     */
    public final int action;
    public final CartItemViewHolder holder;
    public final ConfigurationAdapter owner;

    public CartItemClickListener(final CartItemViewHolder holder, final ConfigurationAdapter owner, final int i) {
        this.action = i;
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        // Only 0 is matched explicitly, so 1 and any other value such as 5 take the default branch
        // alike.
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(owner, "this$1");
                // The position is read when the click happens, not when the row was bound, so the
                // lookup follows wherever the row sits at that moment. The cast throws
                // ClassCastException if that position holds an item that is not a
                // CartItemDelegate.
                SectionItem cartItemDelegate = (CartItemDelegate) owner.getItem(holder.getFlexibleAdapterPosition());
                if (cartItemDelegate != null) {
                    Comparable content = (Comparable) cartItemDelegate.content;
                    // A cart item whose content is null fails here and no callback is notified.
                    Intrinsics.checkNotNull(content);
                    ProjectRecapListItem projectRecapListItem = (ProjectRecapListItem) content;
                    // The set is a HashSet, so callbacks are notified in no defined order.
                    for (ViewCallback viewCallback : (HashSet<ViewCallback>) ConfigurationAdapter.getSelectedConfigurations(owner)) {
                        viewCallback.onItemSelected(projectRecapListItem);
                    }
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(owner, "this$1");
                // The position is kept in a local because it serves both the lookup and the
                // onItemMoved argument, so callbacks receive the same index the item was read
                // from.
                int position = holder.getFlexibleAdapterPosition();
                SectionItem cartItemDelegate2 = (CartItemDelegate) owner.getItem(position);
                if (cartItemDelegate2 != null) {
                    Comparable content2 = (Comparable) cartItemDelegate2.content;
                    Intrinsics.checkNotNull(content2);
                    ProjectRecapListItem projectRecapListItem2 = (ProjectRecapListItem) content2;
                    for (ViewCallback viewCallback2 : (HashSet<ViewCallback>) ConfigurationAdapter.getSelectedConfigurations(owner)) {
                        viewCallback2.onItemMoved(projectRecapListItem2, position);
                    }
                    return;
                }
                return;
        }
    }
}
