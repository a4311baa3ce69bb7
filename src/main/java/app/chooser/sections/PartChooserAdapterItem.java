/*
 * Adapter entry for one PartChooserItem: it picks the row layout, builds the row holder with flags
 * read from the owning PartChooserAdapter, and binds the item text. Layout and binding support
 * only the HEADER type; any other type, or a null type, ends in IllegalArgumentException.
 */
package app.chooser.sections;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.HiddenItem;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
public final class PartChooserAdapterItem extends HiddenItem {
   public final PartChooserAdapter chooserAdapter;

   public PartChooserAdapterItem(PartChooserAdapter chooserAdapter, PartChooserItem value) {
      super(value);
      this.chooserAdapter = chooserAdapter;
   }

   @Override
   public final int getLayoutRes() {
      PartChooserItem.PartChooserItemType type = ((PartChooserItem)this.value).type();
      if (type != null) {
         switch(type) {
         case HEADER:
            return R.layout.item_part_chooser_header_light;
         default:
            break;
         }
      }

      throw new IllegalArgumentException("Unsupported part chooser item type");
   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
      PartChooserAdapter chooserAdapter = this.chooserAdapter;
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(adapter, "adapter");
      PartChooserViewHolder holder;
      try {
         Object companion = PartChooserViewHolder.Companion;
         PartChooserItem.PartChooserItemType type = ((PartChooserItem)this.value).type();
         Intrinsics.checkNotNullExpressionValue(type, "type(...)");
         // Deletable and loading are read from the owning adapter when the holder is created, so
         // the holder keeps the layout chosen for the state at that moment.
         boolean deletable = PartChooserAdapter.isDeletable(chooserAdapter);
         boolean loading = PartChooserAdapter.isLoading(chooserAdapter);
         holder = new PartChooserViewHolder(view, type, adapter, deletable, loading);
      } catch (Exception e) {
         e.printStackTrace();
         holder = null;
      }

      return holder;
   }

   @Override
   public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
      PartChooserViewHolder chooserHolder = (PartChooserViewHolder)holder;
      Intrinsics.checkNotNullParameter(adapter, "adapter");
      Intrinsics.checkNotNullParameter(chooserHolder, "holder");
      Intrinsics.checkNotNullParameter(payloads, "payloads");
      PartChooserItem item = (PartChooserItem)this.value;
      PartChooserItem.PartChooserItemType type = item.type();
      if (type != null) {
         switch(type) {
         case HEADER:
            // This is the title view the holder found for HEADER rows; if it is null, binding
            // stops with a NullPointerException.
            TextView title = chooserHolder.titleView;
            Intrinsics.checkNotNull(title);
            title.setText(item.text());
            return;
         default:
            break;
         }
      }

      throw new IllegalArgumentException("Unsupported part chooser item type");
   }
}
