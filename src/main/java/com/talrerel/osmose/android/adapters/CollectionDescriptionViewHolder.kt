/*
 * Binds the collection description card: the constructor looks up the name, collection description
 * and description text views once, so later binds can fill them without searching again. It also
 * fills the full-description title with the localized description string.
 */
package com.talrerel.osmose.android.adapters

import android.view.View
import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView
import app.viewholders.AdapterViewHolder
import app.support.SupportHelpers
import eu.davidea.flexibleadapter.FlexibleAdapter

class CollectionDescriptionViewHolder(itemView: View, adapter: FlexibleAdapter<*>) : AdapterViewHolder(itemView, adapter) {
    /**
     * Set in init from the view tagged fragment_description_details_collection_name, so the
     * inflated layout must contain that id.
     */
    val collectionName: TextView
    val description: TextView
    val collectionDescription: TextView

    init {
        collectionName =
            itemView.findViewById(R.id.fragment_description_details_collection_name)
        collectionDescription =
            itemView.findViewById(R.id.fragment_description_details_collection_description)
        description =
            itemView.findViewById(R.id.fragment_description_details_description)
        // The title is set here and never kept as a field, because its text is fixed and no later
        // bind changes it.
        val fullDescriptionTitle =
            itemView.findViewById<TalrerelTextView>(R.id.fragment_description_details_fulldesc_title)
        fullDescriptionTitle.text = SupportHelpers.stringFromContext(itemView.context, R.string.description)
    }
}
