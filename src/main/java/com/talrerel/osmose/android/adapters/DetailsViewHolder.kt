package com.talrerel.osmose.android.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.viewholders.AdapterViewHolder
import com.talrerel.osmose.android.monsieurmeuble.R
import eu.davidea.flexibleadapter.FlexibleAdapter

/**
 * The views of the datasheet's details tab: name, price (with its detail popup icon), ecotax,
 * the two rows of action buttons and the request-info button (looked up on first use).
 */
class DetailsViewHolder(itemView: View, adapter: FlexibleAdapter<*>) : AdapterViewHolder(itemView, adapter) {
    val name: TextView = itemView.findViewById(R.id.fragment_description_details_name)
    val priceContainer: View = itemView.findViewById(R.id.fragment_description_details_price_container)
    val priceLabel: TextView = itemView.findViewById(R.id.fragment_description_details_price_label)
    val priceValue: TextView = itemView.findViewById(R.id.fragment_description_details_price_value)
    val priceDetailsIcon: View = itemView.findViewById(R.id.fragment_description_details_price_details_icon)
    val ecotaxValue: TextView = itemView.findViewById(R.id.fragment_description_details_ecotax_value)
    val firstRow: LinearLayout = itemView.findViewById(R.id.fragment_description_details_buttons_first_row)
    val secondRow: LinearLayout = itemView.findViewById(R.id.fragment_description_details_buttons_second_row)
    val requestInfoButton: Lazy<TextView> = lazy { itemView.findViewById(R.id.fragment_description_details_request_info) }
}
