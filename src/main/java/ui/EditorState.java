package ui;

import com.talrerel.toolbox.editiontools.component_manager.ComponentHolder;

import overlay.OverlayComponent;
import overlay.OverlayEngine;

/**
 * The floor grid's tool panel: an entity of the 2D overlay that the grid shows next to the
 * selection while it is on. Its overlay element, once one is attached, follows its visibility.
 */
public final class EditorState extends ComponentHolder {
    private boolean visible = true;
    /** The panel's switch: snap the moved selection to the walls (WallSnapBehavior) while on. */
    public final Options options = new Options();

    /** The switches of the tool panel. */
    public static final class Options {
        public boolean enabled;
    }

    public EditorState() {
        super(null);
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    public boolean getVisibility() {
        return this.visible;
    }

    private void setVisible(final boolean visible) {
        this.visible = visible;
        final OverlayComponent panel = getComponent(OverlayEngine.TYPE_ID);
        if (panel != null) {
            if (visible) panel.activate();
            else panel.release();
        }
    }
}
