/*
 * Chooses the layout, the holder and the bound data for one cart row. Each of the three row
 * methods checks placeholder first: such rows get the separator layout and a SimpleViewHolder,
 * their height is set from index, and nothing else is bound. Other rows switch on content.type.
 * CONFIG uses item_cart and CartItemViewHolder, PROJECT uses item_cart_project and CartViewHolder,
 * and any other type falls back to the separator layout and a SimpleViewHolder with nothing bound.
 * Both real holders receive owner.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import adapter.ItemType;
import adapter.SectionItem;
import app.projects.list.ProjectEntryListItem;
import app.projects.list.ProjectListItem;
import app.projects.list.ProjectRecapListItem;
import app.quote.DateFormats;
import app.util2.Pair2;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices;
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * One row of the cart list (a ConfigurationAdapter): a project's header row, one row per
 * configuration recap, or a separator; the row's ProjectItemType picks the layout and holder.
 */
public final class CartItemDelegate extends SectionItem<ProjectListItem> {
    /**
     * The cart adapter this row belongs to, passed to each CartItemViewHolder and CartViewHolder
     * the row creates.
     */
    public final ConfigurationAdapter owner;
    public final ItemType type;

    public CartItemDelegate(ConfigurationAdapter owner, ProjectListItem item) {
        super(item);
        this.owner = owner;
        // Content rows are typed OTHER; only the toolbar spacer built below is typed HEADER.
        this.type = ItemType.OTHER;
    }

    /** The first row: an empty header of the toolbar's height, so the rows start below it. */
    public CartItemDelegate(ConfigurationAdapter owner, int toolbarHeight) {
        super(false, toolbarHeight);
        this.owner = owner;
        this.type = ItemType.HEADER;
    }

    @Override
    public int getLayoutResInternal() {
        // Placeholder rows are settled before content.type is read.
        if (placeholder) {
            return R.layout.item_cart_separator;
        }
        switch (content.type) {
            case CONFIG:
                return R.layout.item_cart;
            case PROJECT:
                return R.layout.item_cart_project;
            default:
                return R.layout.item_cart_separator;
        }
    }

    @Override
    public FlexibleViewHolder createViewHolderInternal(FlexibleAdapter<?> adapter, View view) {
        if (placeholder) {
            return new SimpleViewHolder(view, adapter);
        }
        switch (content.type) {
            case CONFIG:
                return new CartItemViewHolder(owner, view, adapter);
            case PROJECT:
                return new CartViewHolder(owner, view, adapter);
            default:
                return new SimpleViewHolder(view, adapter);
        }
    }

    @Override
    public FlexibleViewHolder createEmptyViewHolderInternal(FlexibleAdapter<?> adapter, View view) {
        return new SimpleViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolderInternal(
            FlexibleAdapter<?> adapter, FlexibleViewHolder holder, int position, List<Object> payloads) {
        if (placeholder) {
            // A placeholder's height in pixels is its index: an index of 168 makes a 168 px row
            // and pushes the real rows that far down.
            holder.itemView.getLayoutParams().height = index;
            return;
        }
        switch (content.type) {
            case CONFIG: {
                CartItemViewHolder row = (CartItemViewHolder) holder;
                // A CONFIG row must hold a ProjectRecapListItem and a PROJECT row a
                // ProjectEntryListItem, or the casts throw ClassCastException.
                ProjectRecapView recap = ((ProjectRecapListItem) content).recapView;
                Configuration configuration = recap.getConfiguration();
                row.nameText.setText(configuration.name());
                row.referenceText.setText(configuration.reference());
                row.quantityText.setText(String.valueOf(recap.getQuantity()));
                // The price comes from the cart-total routine fed a one-element list that pairs
                // this line's quantity with its configuration, so it reflects the quantity.
                row.priceText.setText(ConfigurationPrices.priceForCartTotal(
                        Collections.singletonList(new Pair2<>(recap.getQuantity(), configuration))));
                // The line shows the last update date of the project its recap belongs to.
                row.dateText.setText(formatDate(recap.getProject().getLastUpdateDate()));
                break;
            }
            case PROJECT: {
                CartViewHolder row = (CartViewHolder) holder;
                ProjectEntryListItem entry = (ProjectEntryListItem) content;
                Project project = entry.project;
                row.projectNameView.setText(project.name());
                // The cart gives the entry the total of the project's cart lines, each times its quantity.
                row.projectTotalView.setText(entry.tag);
                row.dateView.setText(formatDate(project.getLastUpdateDate()));
                break;
            }
            default:
                break;
        }
    }

    private static String formatDate(Date date) {
        // A null date shows as empty text.
        return date == null ? "" : DateFormats.shortDate.format(date);
    }
}
