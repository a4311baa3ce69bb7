package recycler;

/** Where a scrolled list stands: the position of its first visible item (ScrollTracker). */
public interface ScrollPosition {
  int firstVisiblePosition();
}
