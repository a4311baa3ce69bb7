/*
 * Base holder for chooser rows; it forwards the view and adapter to AdapterViewHolder with false
 * as the third argument, then rejects null arguments.
 */
package app.chooser.sections;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.viewholders.AdapterViewHolder;

public class ChooserItemViewHolder extends AdapterViewHolder {
   public ChooserItemViewHolder(View itemView, FlexibleAdapter adapter) {
      super(itemView, adapter, false);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      Intrinsics.checkNotNullParameter(adapter, "adapter");
   }
}
