/*
 * Turns a click on a popup arrow into a page change on a photo pager, using the index fixed at
 * construction. Going back only happens when the pager has an adapter, and the target page is
 * clamped so it never drops below the first page.
 */
package app.image;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talrerel.osmose.android.adapters.PagerController;

import kotlin.jvm.internal.Intrinsics;
/**
 * Holds the controller whose pager it moves. The index it holds is compared only against 0.
 */
public final class ArrowClickListener implements View.OnClickListener {
    public final int index;
    public final PagerController target;

    public ArrowClickListener(PagerController target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(final View arg0) {
    	// Index 0 goes to the next page, any other index goes back one page
    	switch (index)
    	{
    		case 0:
 {
                    PagerController adapter = (PagerController)target;
                    Intrinsics.checkNotNullParameter(adapter, "$arrowListener");
                    adapter.scrollToNext();
            }
             break;
    		default:
 {
                    PagerController adapter = (PagerController)target;
                    Intrinsics.checkNotNullParameter(adapter, "$arrowListener");
                    ViewPager2 pager = adapter.pager;
                    RecyclerView.Adapter<?> currentAdapter = pager.getAdapter();
                    if (currentAdapter != null) {
                        // From page 3 this moves to page 2. From page 0, max(0, -1) keeps the
                        // pager on page 0 instead of passing -1.
                        pager.setCurrentItem(Math.max(0, pager.getCurrentItem() - 1));
                    }
            }
             break;
    	}
    }
}
