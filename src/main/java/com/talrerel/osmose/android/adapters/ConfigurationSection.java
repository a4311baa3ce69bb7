/*
 * Shows one Configuration as a recap row. The holder factory looks up the photo, title and price
 * views once, and the bind step fills them from the configuration. The main photo loads through
 * the owner's Glide, with request options picked from ContactFormHost's shared table by the
 * owner's photo style.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;

import java.util.List;

import adapter.SectionItem;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * One configuration's row in the recap tool's list ({@link ContactFormHost}): its photo in the
 * adapter's photo style, its furniture and its price in the recap.
 */
public final class ConfigurationSection extends SectionItem<Configuration> {
    public final ContactFormHost owner;

    public ConfigurationSection(ContactFormHost owner, Configuration configuration) {
        super(configuration);
        this.owner = owner;
    }

    @Override
    public int getLayoutResInternal() {
        return R.layout.item_recap_configuration;
    }

    @Override
    public FlexibleViewHolder createViewHolderInternal(FlexibleAdapter<?> adapter, View view) {
        // The views are looked up at creation, so every later bind of this holder reuses them.
        ConfigurationItemViewHolder holder = new ConfigurationItemViewHolder(view, adapter);
        holder.photo = view.findViewById(R.id.item_recap_photo);
        holder.name = view.findViewById(R.id.item_recap_title);
        holder.price = view.findViewById(R.id.item_recap_price);
        return holder;
    }

    @Override
    public FlexibleViewHolder createEmptyViewHolderInternal(FlexibleAdapter<?> adapter, View view) {
        // The empty-state holder skips the view lookups that createViewHolderInternal does.
        return new ConfigurationItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolderInternal(
            FlexibleAdapter<?> adapter, FlexibleViewHolder holder, int position, List<Object> payloads) {
        ConfigurationItemViewHolder row = (ConfigurationItemViewHolder) holder;
        row.name.setText(content.furniture().name());
        row.price.setText(ConfigurationPrices.priceForRecap(content));
        String photo = content.mainPhoto();
        if (photo != null) {
            // Glide is obtained with the image view's context, and the options are keyed by the
            // owner's current photo style.
            owner.getGlide(row.photo.getContext()).load(photo)
                .apply(ContactFormHost.getGlideOptions().get(ContactFormHost.getPhotoStyle(owner))).into(row.photo);
        } else {
            // Without a main photo, the placeholder drawable replaces whatever the row showed
            // before.
            row.photo.setImageResource(R.drawable.placeholder_no_photo);
        }
    }
}
