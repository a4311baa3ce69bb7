package drawing;

import com.talrerel.toolbox.editiontools.component_manager.Component;
import rendering.SpriteDrawer;

/**
 * An entity's 2D drawing (an image over the scene), drawn each frame by ModelRenderSystem: once
 * straight through the 2D renderer (draw), once inside its sprite batch (drawBatched). A released
 * drawing is not drawn.
 */
public abstract class DrawingComponent implements Component {
    public boolean visible = true;

    public abstract void draw(SpriteDrawer renderer);

    public abstract void drawBatched(SpriteDrawer renderer);

    @Override
    public int getTypeId() {
        return DrawingSystem.TYPE_ID;
    }

    @Override
    public void activate() {
        visible = true;
    }

    @Override
    public void release() {
        visible = false;
    }
}
