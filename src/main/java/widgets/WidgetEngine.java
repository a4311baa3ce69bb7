package widgets;

import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.Engine;
import panels.PanelComponent;

/**
 * Gives an entity the widget tree of its WidgetComponent key: the tree is shown over the scene
 * (a panels.PanelComponent for the overlay engine) and placed through the SizeComponent built here.
 */
public final class WidgetEngine extends Engine {
    public static final int TYPE_ID = ComponentManager.registerFactory(manager -> new WidgetEngine());
    public static final int[] DEPENDENCIES = new int[0];

    @Override
    public int[] getDependencies() {
        return DEPENDENCIES;
    }

    @Override
    public int getEngineId() {
        return TYPE_ID;
    }

    @Override
    public Component buildComponent(final ComponentContainer2 container, final ComponentKey key) {
        final WidgetComponent widgetKey = (WidgetComponent) key;
        ComponentManager.addComponentsTo(container, new PanelComponent(widgetKey.widget));
        return new SizeComponent(widgetKey.widget);
    }
}
