/*
 * An item decoration that pads each decorated item by a fixed spacing on every enabled side and,
 * when drawDividers is set, fills that padding with paint. Both getItemOffsets and onDraw call the
 * AdapterItemDecoration super method first, which records the adapter that shouldDecorate checks.
 * Items that shouldDecorate rejects get neither an offset nor drawing.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends AdapterItemDecoration {
   /**
    * Off by default, so only offsets apply until a caller sets it.
    */
   public boolean drawDividers;
   /**
    * Offset in pixels for each enabled side. Neighbouring items each add their own, so two
    * adjacent items are 2 * spacing apart; for example, 8 gives a gap of 16 between rows.
    */
   public final int spacing;
   /**
    * The only constructor enables all four sides.
    */
   public final boolean hasTop;
   public final boolean hasBottom;
   public final boolean hasLeft;
   public final boolean hasRight;
   public Paint paint;

   public SpacingDecoration(int spacing) {
      this.spacing = spacing;
      this.hasTop = true;
      this.hasBottom = true;
      this.hasLeft = true;
      this.hasRight = true;
      // The -1 argument is the Paint flags value; the color stays at Paint's default, so callers
      // change paint or its color to change the dividers.
      this.paint = new Paint(-1);
   }

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      Intrinsics.checkNotNullParameter(outRect, "outRect");
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(state, "state");
      super.getItemOffsets(outRect, view, parent, state);
      // Only enabled sides are set; a disabled side keeps whatever the super call left in outRect.
      if (this.shouldDecorate(parent.getChildAdapterPosition(view))) {
         if (this.hasLeft) {
            outRect.left = this.spacing;
         }

         if (this.hasRight) {
            outRect.right = this.spacing;
         }

         if (this.hasTop) {
            outRect.top = this.spacing;
         }

         if (this.hasBottom) {
            outRect.bottom = this.spacing;
         }
      }
   }

   @Override
   public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(state, "state");
      super.onDraw(canvas, parent, state);
      if (this.drawDividers) {
         int childCount = parent.getChildCount();

         // Each strip covers the offset area on one side and extends spacing past the child's
         // corners, so the strips overlap at each corner. For example, a child at left 10, top 20,
         // right 110 and bottom 70 with spacing 8 gets a top strip from (2, 12) to (118, 20).
         for(int index = 0; index < childCount; ++index) {
            View child = parent.getChildAt(index);
            Intrinsics.checkNotNullExpressionValue(child, "getChildAt(...)");
            if (this.shouldDecorate(parent.getChildAdapterPosition(child))) {
               int left = child.getLeft();
               int top = child.getTop();
               int right = child.getRight();
               int bottom = child.getBottom();
               if (this.hasTop) {
                  int space = this.spacing;
                  canvas.drawRect((float)(left - space), (float)(top - space), (float)(right + space), (float)top, this.paint);
               }

               if (this.hasLeft) {
                  int space = this.spacing;
                  canvas.drawRect((float)(left - space), (float)(top - space), (float)left, (float)(bottom + space), this.paint);
               }

               if (this.hasBottom) {
                  int space = this.spacing;
                  canvas.drawRect((float)(left - space), (float)bottom, (float)(right + space), (float)(bottom + space), this.paint);
               }

               if (this.hasRight) {
                  int space = this.spacing;
                  canvas.drawRect((float)right, (float)(top - space), (float)(right + space), (float)(bottom + space), this.paint);
               }
            }
         }
      }
   }
}
