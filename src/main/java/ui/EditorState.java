package ui;

import app.ui4.PaddedWidget;
import com.talrerel.toolbox.editiontools.component_manager.ComponentHolder;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import overlay.OverlayComponent;
import overlay.OverlayEngine;
import panels.PanelComponent;

/**
 * The floor grid's tool panel: an entity of the 2D overlay that the grid shows next to the
 * selection while it is on. Its overlay element (a WidgetPanel of its widget tree, which the grid
 * places and keeps inside the screen) follows its visibility.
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
        ComponentManager.addComponentsTo(this, new PanelComponent(new PaddedWidget(null)));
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
