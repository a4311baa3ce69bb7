// Stand-in for androidx.recyclerview.widget.DiffUtil (androidx.recyclerview, not served): finds the
// longest run of items the callback says are the same in both lists, and tells an adapter the
// removals, insertions and content changes that turn the old list into the new one.
package androidx.recyclerview.widget;

public class DiffUtil {
    private DiffUtil() {
    }

    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }
    }

    public static DiffResult calculateDiff(Callback callback) {
        return calculateDiff(callback, true);
    }

    public static DiffResult calculateDiff(Callback callback, boolean detectMoves) {
        int n = callback.getOldListSize();
        int m = callback.getNewListSize();
        int[][] lcs = new int[n + 1][m + 1];
        for (int i = 1; i <= n; i++) {
            for (int j = 1; j <= m; j++) {
                lcs[i][j] = callback.areItemsTheSame(i - 1, j - 1) ? lcs[i - 1][j - 1] + 1 : Math.max(lcs[i - 1][j], lcs[i][j - 1]);
            }
        }
        return new DiffResult(callback, lcs, n, m);
    }

    public static class DiffResult {
        private final Callback callback;
        private final int[][] lcs;
        private final int oldSize;
        private final int newSize;

        DiffResult(Callback callback, int[][] lcs, int oldSize, int newSize) {
            this.callback = callback;
            this.lcs = lcs;
            this.oldSize = oldSize;
            this.newSize = newSize;
        }

        /** Sends the updates from the end of the lists backwards, so earlier positions stay valid. */
        public void dispatchUpdatesTo(RecyclerView.Adapter<?> adapter) {
            int i = oldSize;
            int j = newSize;
            while (i > 0 || j > 0) {
                if (i > 0 && j > 0 && callback.areItemsTheSame(i - 1, j - 1) && lcs[i][j] == lcs[i - 1][j - 1] + 1) {
                    if (!callback.areContentsTheSame(i - 1, j - 1)) {
                        adapter.notifyItemChanged(i - 1, callback.getChangePayload(i - 1, j - 1));
                    }
                    i--;
                    j--;
                } else if (j > 0 && (i == 0 || lcs[i][j - 1] >= lcs[i - 1][j])) {
                    adapter.notifyItemInserted(i);
                    j--;
                } else {
                    adapter.notifyItemRemoved(i - 1);
                    i--;
                }
            }
        }
    }
}
