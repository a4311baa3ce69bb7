/*
 * Builds a part chooser row holder whose view lookups depend on the item type and on the deletable
 * and loading flags. The companion's applyItemLayout adapts the item view first, and HEADER rows
 * are flagged as headers to the base holder. Header rows get only a title. Part and theme rows get
 * a title, photo, delete button and loading view, plus a subtitle, price and loading text when not
 * loading.
 */
package app.chooser.sections;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.viewholders.AdapterViewHolder;

public final class PartChooserViewHolder extends AdapterViewHolder {
   public static final PartChooserViewHolderCompanion Companion = new PartChooserViewHolderCompanion(null);
   public TextView titleView;
   public TextView subtitleView;
   public TextView priceView;
   public TextView loadingTextView;
   public TalrerelImageView photoView;
   public View deleteButton;
   public View loadingView;

   public PartChooserViewHolder(View itemView, PartChooserItem.PartChooserItemType type, FlexibleAdapter adapter, boolean deletable, boolean loading) {
      super(PartChooserViewHolderCompanion.applyItemLayout(Companion, itemView, type, deletable, loading), adapter, type == PartChooserItem.PartChooserItemType.HEADER);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      Intrinsics.checkNotNullParameter(adapter, "adapter");
      switch(type) {
      case HEADER:
         TextView title = (TextView)itemView.findViewById(R.id.item_part_chooser_title);
         this.titleView = title;
         Intrinsics.checkNotNull(title);
         // A deletable header may wrap to three lines and is capped at the
         // furniture_part_header_max_width dimension; otherwise it stays on one line.
         byte maxLines = 1;
         if (deletable) {
            maxLines = 3;
         }

         title.setMaxLines(maxLines);
         if (deletable) {
            Resources resources = title.getResources();
            title.setMaxWidth(resources.getDimensionPixelOffset(R.dimen.furniture_part_header_max_width));
         }

         return;
      case PART_ITEM:
      case THEME_ITEM:
         this.titleView = (TextView)itemView.findViewById(R.id.item_part_chooser_title);
         // When loading is true, subtitleView and priceView stay null, so a later getPriceView
         // call throws.
         if (!loading) {
            this.subtitleView = (TextView)itemView.findViewById(R.id.item_part_chooser_subtitle);
            View price = itemView.findViewById(R.id.item_part_chooser_price);
            Intrinsics.checkNotNullExpressionValue(price, "findViewById(...)");
            this.priceView = (TextView)price;
         }

         View view = itemView.findViewById(R.id.item_chooser_photo);
         Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
         this.photoView = (TalrerelImageView)view;
         // This lookup is not checked, so deleteButton is null when the layout has no view with
         // this id.
         this.deleteButton = itemView.findViewById(R.id.item_part_chooser_delete);
         view = itemView.findViewById(R.id.item_chooser_loading);
         Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
         this.loadingView = view;
         if (!loading) {
            View loadingText = this.loadingView.findViewById(R.id.item_chooser_loading_text);
            Intrinsics.checkNotNullExpressionValue(loadingText, "findViewById(...)");
            this.loadingTextView = (TextView)loadingText;
         }

         return;
      default:
         // Any type other than the three handled fails construction with an
         // IllegalArgumentException that names the type.
         throw new IllegalArgumentException("Unknown item type : " + type);
      }
   }

   /**
    * Returns the price view, or throws UninitializedPropertyAccessException when it was never set,
    * as for HEADER rows or rows built while loading.
    */
   public final TextView getPriceView() {
      TextView price = this.priceView;
      if (price == null) {
         Intrinsics.throwUninitializedPropertyAccessException("price");
         throw null;
      } else {
         return price;
      }
   }

   /**
    * This constructor does no lookups and leaves every view field null.
    */
   public PartChooserViewHolder(View view, FlexibleAdapter adapter) {
      super(view, adapter);
   }
}
