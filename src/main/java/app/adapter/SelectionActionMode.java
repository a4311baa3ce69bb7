/*
 * Drives item selection in a BaseItemAdapter according to a SelectionMode and, for
 * MULTIPLE_SELECTION, according to whether the appcompat action mode is open. Clicks go to
 * handleItemAction, explicit selections go to handleItemSelection or selectItem, and all of them
 * end in toggleSelectionAt, which sets the adapter's selection mode before toggling. The
 * action-mode callbacks keep actionMode and state in step: onCreateActionMode opens them and
 * onDestroyActionMode clears the selection and closes them. updateSelection instead syncs the
 * adapter to a given item list.
 */
package app.adapter;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import adapter.SectionItem;
import adapter.SectionableItem;

import androidx.appcompat.view.ActionMode;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import listeners.SelectionListener;

public final class SelectionActionMode implements ActionMode.Callback {
    /**
     * The running action mode; it is null until onCreateActionMode runs and again after
     * onDestroyActionMode, which makes updateTitle and the finish calls no-ops.
     */
    public ActionMode actionMode;
    public final BaseItemAdapter adapter;

    public final SelectionListener listener;
    public final SelectionMode mode;
    /**
     * OPENED only between onCreateActionMode and onDestroyActionMode, and MULTIPLE_SELECTION acts
     * on clicks only while it is OPENED.
     */
    public ExpandState state;

    public SelectionActionMode(BaseItemAdapter baseItemAdapter, SelectionListener selectionListener, SelectionMode selectionMode) {
        Intrinsics.checkNotNullParameter(selectionMode, "mMode");
        this.adapter = baseItemAdapter;
        this.mode = selectionMode;
        this.state = ExpandState.CLOSED;
        this.listener = selectionListener;
    }

    public SelectionActionMode(BaseItemAdapter baseItemAdapter, SelectionMode selectionMode) {
        this(baseItemAdapter, null, selectionMode);
    }

    /**
     * Returns true whenever something was selected on entry, even if clearing threw. It returns
     * false only when the selection was already empty. A ConcurrentModificationException leads to
     * at most one retry.
     */
    public final boolean tryClearSelection(boolean retried) {
        boolean cleared = false;
        if (this.adapter.getSelectedPositions().size() > 0) {
            cleared = true;
            try {
                this.adapter.clearSelection();
            } catch (ConcurrentModificationException unused) {
                // The selection changed while being cleared; try once more.
                if (retried) {
                    cleared = true;
                } else {
                    cleared = tryClearSelection(true);
                }
            }
        }
        return cleared;
    }

    /**
     * Makes the adapter's selection equal to the positions of the given items and returns whether
     * anything changed. For example, with {1, 3} selected and items at {3, 5}, it deselects 1,
     * selects 5 and notifies only 1 and 5. Items the adapter cannot place (negative position) are
     * ignored.
     */
    public final boolean updateSelection(ArrayList<SectionableItem> items) {
        ArrayList<Integer> changedPositions = new ArrayList<>();
        BaseItemAdapter baseItemAdapter = this.adapter;
        // The selection is copied so that the toggles below do not alter the collection being
        // diffed.
        ArrayList currentPositions = new ArrayList(baseItemAdapter.getSelectedPositions());
        ArrayList targetPositions = new ArrayList();
        Iterator<SectionableItem> it = items.iterator();
        while (it.hasNext()) {
            int position = baseItemAdapter.getGlobalPositionOf(it.next());
            if (position >= 0) {
                targetPositions.add(Integer.valueOf(position));
            }
        }
        ArrayList deselectPositions = new ArrayList();
        deselectPositions.addAll(currentPositions);
        deselectPositions.removeAll(targetPositions);
        Iterator deselectIterator = deselectPositions.iterator();
        while (deselectIterator.hasNext()) {
            int position = ((Number) deselectIterator.next()).intValue();
            if (baseItemAdapter.isSelected(position)) {
                baseItemAdapter.toggleSelection(position);
                changedPositions.add(Integer.valueOf(position));
            }
        }
        Iterator selectIterator = targetPositions.iterator();
        while (selectIterator.hasNext()) {
            int position = ((Number) selectIterator.next()).intValue();
            // A duplicate item yields its position twice, but after the first toggle it is already
            // selected, so it is toggled only once.
            if (!baseItemAdapter.isSelected(position)) {
                baseItemAdapter.toggleSelection(position);
                changedPositions.add(Integer.valueOf(position));
            }
        }
        Iterator changedIterator = changedPositions.iterator();
        while (changedIterator.hasNext()) {
            baseItemAdapter.notifyItemChanged(((Number) changedIterator.next()).intValue());
        }
        // Notifications go out after all toggles, so each changed row is redrawn once, in its
        // final state.
        return !changedPositions.isEmpty();
    }

    /**
     * Returns true only for MULTIPLE_SELECTION with the action mode open. That is the only case
     * that consumes the click.
     */
    public final boolean handleItemAction(SectionableItem sectionableItem) {
        Intrinsics.checkNotNullParameter(sectionableItem, "item");
        boolean handled = false;
        switch (this.mode) {
            case MULTIPLE_SELECTION_ACTION_MODE:
                toggleSelectionAt(this.adapter.getGlobalPositionOf(sectionableItem));
                return false;
            case MULTIPLE_SELECTION:
                if (this.state == ExpandState.OPENED) {
                    handled = true;
                    toggleSelectionAt(this.adapter.getGlobalPositionOf(sectionableItem));
                    if (this.adapter.getSelectedPositions().size() > 0) {
                        updateTitle();
                    } else {
                        // Deselecting the last item finishes the action mode, so the framework
                        // then calls onDestroyActionMode, which resets the adapter and state.
                        ActionMode activeMode = this.actionMode;
                        if (activeMode != null) {
                            activeMode.finish();
                        }
                    }
                }
                return handled;
            case SINGLE_SELECTION:
                selectItem(sectionableItem);
                return false;
            case NONE:
                return false;
            default:
                throw new IllegalArgumentException("Unsupported action mode : " + this.mode);
        }
    }

    /**
     * Unlike handleItemAction, this path only ever adds to the selection, because selectItem skips
     * items that are already selected.
     */
    public final void handleItemSelection(SectionItem sectionItem) {
        switch (this.mode) {
            case MULTIPLE_SELECTION_ACTION_MODE:
            case SINGLE_SELECTION:
                selectItem(sectionItem);
                return;
            case MULTIPLE_SELECTION:
                switch (this.state) {
                    case OPENED:
                        selectItem(sectionItem);
                        if (this.adapter.getSelectedPositions().size() > 0) {
                            updateTitle();
                            return;
                        }
                        ActionMode activeMode = this.actionMode;
                        if (activeMode != null) {
                            activeMode.finish();
                            return;
                        }
                        return;
                    case CLOSED:
                        Log.e("RecyclerActionMode", "Cannot select item : MultipleSelection not opened.");
                        return;
                    default:
                        return;
                }
            case NONE:
                Log.e("RecyclerActionMode", "Cannot select item : no action mode selected.");
                return;
            default:
                throw new IllegalArgumentException("Unsupported action mode : " + this.mode);
        }
    }

    /**
     * The row is notified here because toggleSelectionAt itself issues no notifyItemChanged.
     */
    public final void selectItem(SectionableItem sectionableItem) {
        BaseItemAdapter baseItemAdapter = this.adapter;
        int position = baseItemAdapter.getGlobalPositionOf(sectionableItem);
        if (!baseItemAdapter.isSelected(position)) {
            toggleSelectionAt(position);
            baseItemAdapter.notifyItemChanged(position);
        }
    }

    /**
     * The adapter mode is changed before toggleSelection in both cases. An empty selection
     * switches it on for the first pick. Removing the only selected position, say 4 out of {4},
     * sets mode 0 before 4 is toggled off. With two or more selected, the mode stays as it is.
     */
    public final void toggleSelectionAt(int i) {
        ArrayList arrayList = new ArrayList(this.adapter.getSelectedPositions());
        if (this.mode != SelectionMode.MULTIPLE_SELECTION_ACTION_MODE) {
            // Adapter mode: 2 for multiple selection, 1 for single selection, 0 once nothing is selected.
            if (!arrayList.isEmpty()) {
                if (arrayList.size() == 1 && arrayList.contains(Integer.valueOf(i))) {
                    this.adapter.setMode(0);
                }
            } else {
                switch (this.mode) {
                    case MULTIPLE_SELECTION:
                    case MULTIPLE_SELECTION_ACTION_MODE:
                        this.adapter.setMode(2);
                        break;
                    case SINGLE_SELECTION:
                        this.adapter.setMode(1);
                        break;
                    case NONE:
                        throw new IllegalArgumentException("Cannot start selection : no action mode selected");
                    default:
                        throw new IllegalArgumentException("Unsupported action mode : " + this.mode);
                }
            }
        }
        this.adapter.toggleSelection(i);
    }

    /**
     * For MULTIPLE_SELECTION, nothing happens unless the action mode is open. In every other mode,
     * the selection is simply cleared.
     */
    public final void finishSelection() {
        switch (this.mode) {
            case MULTIPLE_SELECTION_ACTION_MODE:
            case SINGLE_SELECTION:
            case NONE:
                tryClearSelection(false);
                return;
            case MULTIPLE_SELECTION:
                if (this.state == ExpandState.OPENED) {
                    tryClearSelection(false);
                    ActionMode activeMode = this.actionMode;
                    if (activeMode != null) {
                        activeMode.finish();
                        return;
                    }
                    return;
                }
                return;
            default:
                throw new IllegalArgumentException("Unsupported action mode : " + this.mode);
        }
    }

    /**
     * The title is the count of selected positions, e.g. "3" for three selected rows.
     */
    public final void updateTitle() {
        ActionMode activeMode = this.actionMode;
        if (activeMode != null) {
            activeMode.setTitle(String.valueOf(this.adapter.getSelectedPositions().size()));
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(menu, "menu");
        this.actionMode = mode;
        this.state = ExpandState.OPENED;
        updateTitle();
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(menu, "menu");
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(menuItem, "item");
        SelectionListener selectionListener = this.listener;
        if (selectionListener != null) {
            menuItem.getItemId();
        }
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        tryClearSelection(false);
        this.adapter.setMode(0);
        this.state = ExpandState.CLOSED;
        this.actionMode = null;
    }
}
