package widgets;

import app.geometry.Vec2;
import app.ui4.Widget;
import com.talrerel.toolbox.editiontools.component_manager.Component;

/** Places an entity's widget tree on the screen: origin is where the tree now stands. */
public final class SizeComponent implements Component {
    public final Widget widget;
    public final Vec2 origin;

    public SizeComponent(final Widget widget) {
        this.widget = widget;
        this.origin = widget.origin;
    }

    /** Moves the tree to the screen point and lays it out again. */
    public void setPosition(final float x, final float y) {
        widget.setPosition(x, y);
    }

    public Vec2 getSize() {
        return widget.size;
    }

    @Override
    public int getTypeId() {
        return WidgetEngine.TYPE_ID;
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
