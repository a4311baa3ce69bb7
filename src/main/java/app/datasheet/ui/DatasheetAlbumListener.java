/*
 * Message callback that opens the album in every datasheet fragment registered with the fragment's
 * datasheet controller. For each listener whose popUpState is HIDDEN, it runs a child fragment
 * operation with an AlbumFragmentShower built from the message's integer, then marks the state
 * ALBUM. Listeners already in ALBUM, or with no state, are left unchanged. The string argument is
 * not used, and nothing happens without a controller.
 */
package app.datasheet.ui;

import com.talrerel.osmose.android.activities.fragments.BaseFragment;
import com.talrerel.osmose.android.activities.fragments.datasheet.DatasheetFragment;

import app.ui2.FurnitureDatasheetFragment;

import app.callbacks3.MessageCallback;



import java.util.HashSet;

public final class DatasheetAlbumListener implements MessageCallback {
    public final DatasheetFragment fragment;

    public DatasheetAlbumListener(DatasheetFragment datasheetFragment) {
        this.fragment = datasheetFragment;
    }

    @Override // app.callbacks3.MessageCallback
    public final void onMessage(int i, String str) {
        FurnitureDatasheetFragment albumController = this.fragment.getDatasheetController();
        if (albumController != null) {
            // Every element of listeners.second is cast to DatasheetFragment, so an element of any
            // other type throws ClassCastException.
            for (Object listener : (HashSet<?>) albumController.listeners.second) {
                DatasheetFragment datasheetFragment = (DatasheetFragment) listener;
                DatasheetDisplayMode displayMode = datasheetFragment.popUpState;
                if (displayMode != null) {
                    switch (displayMode) {
                        case HIDDEN:
                            datasheetFragment.childFragmentOperation(false, new AlbumFragmentShower(i, datasheetFragment));
                            // Switching to ALBUM keeps a repeated message from opening the album
                            // again for the same fragment.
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
