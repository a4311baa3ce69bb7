/*
 * Reports the first visible adapter position of a RecyclerView for linear, grid and staggered
 * layouts, reading the layout manager afresh on each call so a replaced manager is used. spanCount
 * gives the span count used to scan staggered spans.
 */
package recycler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class ScrollTracker implements ScrollPosition {
  public final RecyclerView.LayoutManager defaultLayoutManager;
  public final RecyclerView recyclerView;

  public ScrollTracker(RecyclerView recyclerView) {
    this.defaultLayoutManager = recyclerView.getLayoutManager();
    this.recyclerView = recyclerView;
  }

  @Override
  public final int firstVisiblePosition() {
    RecyclerView.LayoutManager layoutManager = currentLayoutManager();
    // Staggered layouts report one first position per span and the minimum is taken, so spans [4,
    // 2, 5] give 2.
    if (layoutManager instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager stagLayoutManager = (StaggeredGridLayoutManager) layoutManager;
      int minPos = stagLayoutManager.findFirstVisibleItemPositions(null)[0];
      for (int i = 1; i < spanCount(); i++) {
        int pos = stagLayoutManager.findFirstVisibleItemPositions(null)[i];
        if (pos < minPos) {
          minPos = pos;
        }
      }
      return minPos;
    }
    // GridLayoutManager extends LinearLayoutManager, so grids take this path; any other manager
    // type throws ClassCastException. RecyclerView.NO_POSITION comes back when nothing is visible.
    return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
  }

  public final RecyclerView.LayoutManager currentLayoutManager() {
    // The manager captured in the constructor is used only when recyclerView is null.
    return recyclerView != null ? recyclerView.getLayoutManager() : defaultLayoutManager;
  }

  public final int spanCount() {
    RecyclerView.LayoutManager layoutManager = currentLayoutManager();
    return layoutManager instanceof GridLayoutManager
        ? ((GridLayoutManager) layoutManager).getSpanCount()
        : layoutManager instanceof StaggeredGridLayoutManager
            ? ((StaggeredGridLayoutManager) layoutManager).getSpanCount()
            : 1;
  }
}
