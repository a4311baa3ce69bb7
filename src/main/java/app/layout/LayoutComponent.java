package app.layout;

import app.geometry.Vec2;
import app.ui4.Widget;
import com.talrerel.toolbox.editiontools.component_manager.Component;

/** Places an entity's widget tree (a toolbar) on the screen. */
public abstract class LayoutComponent implements Component {
    public final Widget widget;

    public LayoutComponent(final Widget widget) {
        this.widget = widget;
    }

    public Vec2 getSize() {
        return widget.size;
    }

    /** Moves the tree to the screen point and lays it out again. */
    public void setPosition(final float x, final float y) {
        widget.setPosition(x, y);
    }

    @Override
    public int getTypeId() {
        return LayoutComponentType.TYPE_ID;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void activate() {
    }

    @Override
    public void release() {
    }
}
