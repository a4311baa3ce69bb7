/*
 * Click listener that closes the fullscreen album of a ToolAlbumFullscreen by asking the tool for
 * its album observer and, when one is set, calling closeFullscreen on it as a
 * FurnitureAlbumController. Both switch branches do the same, so kind never changes the outcome.
 */
package app.visualization;

import android.view.View;

import app.configurator.AlbumController;
import app.ui2.FurnitureAlbumController;
import com.talrerel.osmose.android.activities.fragments.visualization.ToolAlbumFullscreen;

public final class AlbumCloseClickListener implements View.OnClickListener {
    public final int kind;
    public final ToolAlbumFullscreen owner;

    public AlbumCloseClickListener(ToolAlbumFullscreen toolAlbumFullscreen, int i) {
        this.kind = i;
        this.owner = toolAlbumFullscreen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        ToolAlbumFullscreen toolAlbumFullscreen = this.owner;
        switch (i) {
            case 0: {
                // The observer is read at click time, not at construction, so one set or cleared
                // later is what counts.
                AlbumController observer = ToolAlbumFullscreen.getAlbumObserver(toolAlbumFullscreen);
                // With no observer there is nothing to close and the click is ignored.
                if (observer != null) {
                    ((FurnitureAlbumController) observer).closeFullscreen();
                }
                return;
            }
            default: {
                AlbumController observer = ToolAlbumFullscreen.getAlbumObserver(toolAlbumFullscreen);
                if (observer != null) {
                    ((FurnitureAlbumController) observer).closeFullscreen();
                }
                return;
            }
        }
    }
}
