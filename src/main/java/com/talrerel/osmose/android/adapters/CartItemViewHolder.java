/*
 * Looks up the views of one cart row once, when the holder is created, and keeps them in public
 * fields for the code that binds data. It also attaches CartItemClickListener instances to the
 * remove and visualize buttons. Both listeners share this holder and the owning
 * ConfigurationAdapter and differ only in their action code.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;

import kotlin.jvm.internal.Intrinsics;
import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Holds the views of one cart row and wires the remove and visualize buttons to the owning
 * ConfigurationAdapter.
 */
public final class CartItemViewHolder
    extends BaseItemViewHolder {
    /**
     * Every view field is filled once in the constructor, so binding a recycled row does not
     * search the layout again.
     */
    public final View background;
    public final LinearLayout headerLayout;
    public final TalrerelImageView photo;
    public final TextView quantityText;
    public final TextView referenceText;
    public final TextView nameText;
    public final TextView priceText;
    public final TextView dateText;
    public final ImageView visualizeButton;
    public final View variantLayout;

    public CartItemViewHolder(
        ConfigurationAdapter owner,
        View view,
        FlexibleAdapter adapter
    ) {
        // Java requires the base constructor to run first, so the null checks on view and adapter
        // run only after super has already received them.
        super(view, adapter);
        Intrinsics.checkNotNullParameter(
            (Object) view,
            (String) "itemView"
        );
        Intrinsics.checkNotNullParameter(
            (Object) adapter,
            (String) "adapter"
        );
        // Each id must exist in the row layout. A missing id leaves the field null, and the casts
        // let null through, so the failure only shows when the field is used.
        this.background = view.findViewById(R.id.item_cart_background);
        this.photo =
                ((TalrerelImageView) view.findViewById(R.id.item_cart_photo));
        this.referenceText =
                ((TextView) view.findViewById(R.id.item_cart_details_main_reference));
        this.quantityText =
                ((TextView) view.findViewById(R.id.item_cart_details_quantity));
        this.nameText =
                ((TextView) view.findViewById(R.id.item_cart_name));
        this.priceText =
                ((TextView) view.findViewById(R.id.item_cart_price));
        this.dateText =
                ((TextView) view.findViewById(R.id.item_cart_date));
        this.visualizeButton =
                ((ImageView) view.findViewById(R.id.item_cart_button_visualize));
        this.variantLayout = view.findViewById(R.id.item_cart_variant_layout);
        this.headerLayout =
                ((LinearLayout) view.findViewById(R.id.item_cart_header_furniture_alone));
        // The remove button is not kept in a field because only its listener matters. If the id is
        // missing, the chained setOnClickListener call throws NullPointerException right here.
        view.findViewById(R.id.item_cart_button_remove)
                .setOnClickListener((View.OnClickListener) new CartItemClickListener(
                this,
                owner,
                0
        ));
        // Uses the stored visualizeButton field, so the visualize id must resolve or construction
        // fails here as well.
        visualizeButton.setOnClickListener((View.OnClickListener) new CartItemClickListener(
                this,
                owner,
                1
        ));
    }
}
