package panels;

import app.components.RenderComponent;
import app.components.RenderData;
import app.ui4.Widget;

/**
 * Asks the overlay engine to show a widget tree over the scene for an entity (as a WidgetPanel).
 */
public final class PanelComponent extends RenderData {
    public static final long typeId =
            RenderComponent.register("WidgetPanel", (container, data) -> new WidgetPanel(((PanelComponent) data).widget));

    public final Widget widget;

    public PanelComponent(final Widget widget) {
        super(typeId);
        this.widget = widget;
    }
}
