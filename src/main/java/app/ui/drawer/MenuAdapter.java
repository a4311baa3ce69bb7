package app.ui.drawer;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.List;

import adapter.SectionableItem;
import app.adapter.BaseItemAdapter;
import app.adapter.OnItemsAvailableListener;
import app.navigation.drawer.DrawerManager;

/**
 * The drawer menu: one entry a destination, one of them selected. A click on a destination is
 * handed to the {@link DrawerManager}s among its listeners.
 */
public final class MenuAdapter extends BaseItemAdapter {
    /** Told when the entries are set; drawer managers also get the clicked destinations. */
    public final LinkedHashSet<OnItemsAvailableListener> listeners = new LinkedHashSet<>();

    public MenuAdapter(AppCompatActivity activity) {
        super(activity);
    }

    public void setItems(List<MenuEntry> entries) {
        BaseItemAdapter.setItems(this, entries);
        // Like the list adapter's data set update, the listeners hear of the new entries once the
        // running step (e.g. the drawer manager's construction) is over.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnItemsAvailableListener listener : listeners) {
                listener.onItemsAvailable();
            }
        });
    }

    /** The position of the entry equal to [entry], or -1. */
    public int indexOf(MenuEntry entry) {
        return getGlobalPositionOf(entry);
    }

    /** Selects the entry at [index] alone. */
    public void select(int index) {
        clearSelection();
        addSelection(index);
    }

    /** Clears the selection. */
    public void reset() {
        clearSelection();
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(SectionableItem item, int position) {
        MenuEntry entry = (MenuEntry) getItem(position);
        if (entry == null || entry.getDestination() == null) {
            return;
        }
        for (OnItemsAvailableListener listener : listeners) {
            if (listener instanceof DrawerManager) {
                ((DrawerManager) listener).onMenuItemSelected(entry.getDestination());
            }
        }
    }
}
