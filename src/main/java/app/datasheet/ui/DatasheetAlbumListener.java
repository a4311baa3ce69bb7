package app.datasheet.ui;

import com.talrerel.osmose.android.activities.fragments.BaseFragment;
import com.talrerel.osmose.android.activities.fragments.datasheet.DatasheetFragment;

import app.ui2.FurnitureDatasheetFragment;

import app.callbacks3.MessageCallback;

import saved.SavedConfigurationState;

import saved.StateListener;

import java.util.HashSet;

/**
 * Reacts to a message by opening the album in each registered datasheet fragment whose pop-up is
 * still hidden.
 */
public final class DatasheetAlbumListener implements MessageCallback {
    public final DatasheetFragment fragment;

    public DatasheetAlbumListener(DatasheetFragment datasheetFragment) {
        this.fragment = datasheetFragment;
    }

    @Override // app.callbacks3.MessageCallback
    public final void onMessage(int i, String str) {
        SavedConfigurationState albumController = DatasheetFragment.getAlbumController(this.fragment);
        if (albumController != null) {
            // Every listener is cast to DatasheetFragment, so registering any other StateListener
            // type here throws ClassCastException.
            for (StateListener listener : (HashSet<StateListener>) ((FurnitureDatasheetFragment) albumController).listeners.items) {
                DatasheetFragment datasheetFragment = (DatasheetFragment) listener;
                DatasheetDisplayMode displayMode = datasheetFragment.popUpState;
                // A null state is skipped, so such a fragment never gets the album from this path.
                if (displayMode != null) {
                    switch (displayMode) {
                        case HIDDEN:
                            BaseFragment.runAction(datasheetFragment, false, new AlbumFragmentShower(i, datasheetFragment), 1, null);
                            // Marking ALBUM right after queuing the action means a repeated
                            // message does not open a second album for the same fragment.
                            datasheetFragment.popUpState = DatasheetDisplayMode.ALBUM;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
