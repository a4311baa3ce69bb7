package com.talrerel.osmose.android.adapters

import android.view.View
import android.view.ViewGroup
import app.viewholders.AdapterViewHolder
import com.talrerel.osmose.android.monsieurmeuble.R
import eu.davidea.flexibleadapter.FlexibleAdapter

/**
 * The views of the datasheet's "more info" tab: the two columns of detail rows (the right one
 * shown in landscape) and the divider between them.
 */
class DetailsMoreViewHolder(itemView: View, adapter: FlexibleAdapter<*>) : AdapterViewHolder(itemView, adapter) {
    val leftColumn: ViewGroup = itemView.findViewById(R.id.fragment_description_details_moreinfo_left)
    val rightColumn: ViewGroup = itemView.findViewById(R.id.fragment_description_details_moreinfo_right)
    val divider: View = itemView.findViewById(R.id.fragment_description_details_moreinfo_divider)
}
