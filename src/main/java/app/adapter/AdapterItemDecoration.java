/*
 * Base for RecyclerView item decorations that decide per position whether to decorate. The adapter
 * is read from the parent RecyclerView on each getItemOffsets and onDraw call, so subclasses must
 * call these super methods before they call shouldDecorate. Until then shouldDecorate answers
 * false. Items of a BaseItemAdapter are skipped when their layout resource is in excludedLayouts,
 * while any other adapter type has every position decorated.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.HashSet;

public abstract class AdapterItemDecoration extends RecyclerView.ItemDecoration {
   public RecyclerView.Adapter adapter;
   /**
    * Layout resource ids whose items get no decoration. It starts empty, so every item of a
    * BaseItemAdapter is decorated until ids are added.
    */
   public final HashSet excludedLayouts = new HashSet();

   public final boolean shouldDecorate(int position) {
      RecyclerView.Adapter current = this.adapter;
      boolean result = false;
      if (current != null) {
         if (current instanceof BaseItemAdapter) {
            IFlexible item = ((BaseItemAdapter)current).getItem(position);
            // A null item is not decorated, and the XOR with true negates the membership test, so
            // only layouts absent from the set are decorated.
            return item == null ? false : this.excludedLayouts.contains((item.getLayoutRes())) ^ true;
         } else {
            result = true;
         }
      }

      return result;
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      Intrinsics.checkNotNullParameter(outRect, "outRect");
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(state, "state");
      super.getItemOffsets(outRect, view, parent, state);
      this.adapter = parent.getAdapter();
   }

   @Override
   public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(state, "state");
      super.onDraw(canvas, parent, state);
      this.adapter = parent.getAdapter();
   }
}
