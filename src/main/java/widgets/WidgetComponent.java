package widgets;

import app.ui4.Widget;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

/** Asks for a widget tree shown over the scene for an entity (built by WidgetEngine). */
public final class WidgetComponent extends ComponentKey {
    public final Widget widget;

    public WidgetComponent(final Widget widget) {
        super(WidgetEngine.TYPE_ID);
        this.widget = widget;
        // The engine is built on first use, so the key finds it when it is added.
        ComponentManager.getEngine(WidgetEngine.TYPE_ID);
    }
}
