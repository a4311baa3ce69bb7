/*
 * Section item for one cart entry in the recap banner. It picks the banner part layout, creates
 * CatalogRecyclerHost holders (QuoteDialogKey for the empty case), and binds the entry's name,
 * title and photo. Only CART_ITEM entries whose view item is an accessory, shade, accessory
 * chooser, product chooser or shade category chooser have a layout, and the layout lookup throws
 * for anything else. Photos load through the owning RecapBannerAdapter's Glide manager with its
 * shared option sets. Each bind also wires a click listener for the view item onto the cell.
 */
package com.talrerel.osmose.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewAccessoryChooser;
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewCategoryChooser;
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewPart;
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewProductChooser;
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewItem;
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewType;
import com.talrerel.osmose.core.model.objects.server.Document;
import com.talrerel.osmose.core.model.objects.server.Photo;

import java.util.List;

import adapter.SectionItem;
import app.files.FileCache;
import com.bumptech.glide.request.RequestOptions;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;
import navigation.CartEntry;
import navigation.CartEntryKind;

public final class PlacementBehavior extends SectionItem {

  /**
   * Supplies the cell width, the Glide request manager and the option sets used during binding.
   */
  public final RecapBannerAdapter bannerAdapter;

  public PlacementBehavior(
    final RecapBannerAdapter bannerAdapter,
    final CartEntry entry
  ) {
    super(entry);
    this.bannerAdapter = bannerAdapter;
  }

  /**
   * All five supported types share one layout.
   */
  @Override public final int getLayoutResInternal() {
    final CartEntry entry = (CartEntry) content;
    if (entry.kind == CartEntryKind.CART_ITEM) {
      switch (entry.item.getType()) {
        case ACCESSORY:
        case ACCESSORY_CHOOSER:
        case PRODUCT_CHOOSER:
        case SHADE:
        case SHADE_CATEGORY_CHOOSER:
          return R.layout.item_recap_banner_part;
        default:
          throw new IllegalArgumentException(
            "Unsupported recap adapter item : "
              + entry.item.getType()
          );
      }
    }
    // Reached for entries that are not cart items. Cart items of other types are rejected by the
    // throw inside the switch.
    throw new IllegalArgumentException(
      "Unsupported recap adapter item : "
        + entry.kind
    );
  }

  @Override
  public FlexibleViewHolder createEmptyViewHolderInternal(
    final FlexibleAdapter adapter,
    final View view
  ) {
    // The empty holder is a bare recap holder with no photo or text lookups.
    return new QuoteDialogKey(view, adapter);
  }

  @Override public FlexibleViewHolder createViewHolderInternal(
    final FlexibleAdapter adapter,
    final View view
  ) {
    return new CatalogRecyclerHost(view, adapter);
  }

  @Override
  public void bindViewHolderInternal(
    final FlexibleAdapter adapter,
    final FlexibleViewHolder viewHolder,
    final int i,
    final List list
  ) {
    final RecapItemViewHolder holder = (RecapItemViewHolder) viewHolder;
    final CartEntry entry = (CartEntry) content;
    // Entries that are not cart items leave the holder as it is.
    if (entry.kind != CartEntryKind.CART_ITEM) {
      return;
    }
    final ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
    // Every banner cell takes the fixed width the adapter was built with.
    layoutParams.width = bannerAdapter.width;
    final CatalogRecyclerHost bannerHolder = (CatalogRecyclerHost) holder;
    final TextView name = bannerHolder.name;
    final Context context = name.getContext();
    final ConfigurationViewItem viewItem = entry.item;
    final TalrerelImageView photoView = bannerHolder.photo;
    final TextView title = bannerHolder.title;
    // Rotation is reset first because a recycled holder may still be mirrored from an earlier
    // part. Only the accessory and shade case sets it again.
    photoView.setRotationY(0.0F);
    switch (viewItem.getType()) {
      case ACCESSORY:
      case SHADE: {
        final ConfigurationViewPart part = (ConfigurationViewPart) viewItem;
        name.setText(part.name());
        title.setText(part.title());
        title.setVisibility(View.VISIBLE);
        if (part.hasPhoto()) {
          final RequestManager requestManager = bannerAdapter.requestManager(context);
          final Photo photo = part.photo();
          final Document document = photo.asDocument();
          // Part photos load from the local file cache path of their document, not from the Photo
          // object itself.
          final RequestBuilder request = requestManager.load(FileCache.getLocalPath(document));
          final RequestOptions options;
          // Shades use the shade options, which may crop to a circle. Accessories use the default
          // options.
          if (part.getType() == ConfigurationViewType.SHADE) {
            options = RecapBannerAdapter.getShadeOptions();
          } else {
            options = RecapBannerAdapter.getDefaultOptions();
          }
          photoView.set(request.apply(options));
        } else {
          photoView.setImageResource(R.drawable.placeholder_no_photo);
        }
        // A 180 degree turn around the Y axis mirrors the photo horizontally.
        photoView.setRotationY(part.isPhotoMirrorNeeded() ? 180.0F : 0.0F);
        break;
      }
      case ACCESSORY_CHOOSER: {
        final ConfigurationViewAccessoryChooser chooser = (ConfigurationViewAccessoryChooser) viewItem;
        name.setText(chooser.name(ConfigurationViewItem.Usage.RECAP));
        title.setText(chooser.title());
        title.setVisibility(View.VISIBLE);
        if (chooser.hasPhoto()) {
          final RequestManager requestManager = bannerAdapter.requestManager(context);
          // Chooser photos go to Glide as returned, without the file cache lookup used for parts
          // and shade category choosers.
          photoView.set(requestManager.load(chooser.photo()).apply(RecapBannerAdapter.getDefaultOptions()));
          break;
        }
        // With no photo, an accessory chooser shows its own default icon instead of the no-photo
        // placeholder.
        photoView.setImageResource(R.drawable.icon_accessory_chooser_default);
        break;
      }
      case PRODUCT_CHOOSER: {
        final ConfigurationViewProductChooser chooser = (ConfigurationViewProductChooser) viewItem;
        name.setText(chooser.name(ConfigurationViewItem.Usage.RECAP));
        title.setText(chooser.title());
        title.setVisibility(View.VISIBLE);
        if (chooser.hasPhoto()) {
          final RequestManager requestManager = bannerAdapter.requestManager(context);
          photoView.set(requestManager.load(chooser.photo()).apply(RecapBannerAdapter.getDefaultOptions()));
          break;
        }
        photoView.setImageResource(R.drawable.placeholder_no_photo);
        break;
      }
      case SHADE_CATEGORY_CHOOSER: {
        final ConfigurationViewCategoryChooser chooser = (ConfigurationViewCategoryChooser) viewItem;
        name.setText(chooser.name());
        title.setText(chooser.title());
        title.setVisibility(View.VISIBLE);
        if (chooser.hasPhoto()) {
          final RequestManager requestManager = bannerAdapter.requestManager(context);
          final Photo photo = chooser.photo();
          // Shade category photos load from the file cache path, as part photos do.
          final Document document = photo.asDocument();
          photoView.set(
            requestManager.load(FileCache.getLocalPath(document)).apply(RecapBannerAdapter.getDefaultOptions())
          );
          break;
        }
        photoView.setImageResource(R.drawable.placeholder_no_photo);
        break;
      }
      default:
        // The type list here matches the one in getLayoutResInternal.
        throw new IllegalArgumentException("Unsupported type " + viewItem.getType());
    }
    // A new listener on each bind keeps a recycled cell pointing at the item it now shows.
    bannerHolder.container.setOnClickListener(
      new app.ui.TargetClickListener(viewItem, 19)
    );
  }
}
