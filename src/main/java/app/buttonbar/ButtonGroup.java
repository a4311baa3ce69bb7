package app.buttonbar;

import app.buttons.Button;
import app.layout.LayoutComponentType;
import app.ui4.PaddedWidget;
import app.ui4.Widget;
import collection.InnerArray;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import view.CatalogRecyclerHost;

/** Asks for a bar of buttons over the scene for an entity: the buttons of the widget tree. */
public final class ButtonGroup extends ComponentKey {
    public final PaddedWidget widget;

    public ButtonGroup(final PaddedWidget widget) {
        super(LayoutComponentType.TYPE_ID);
        this.widget = widget;
        // The engine is built on first use, so the key finds it when it is added.
        ComponentManager.getEngine(LayoutComponentType.TYPE_ID);
    }

    /** Every button of the group's tree, in tree order. */
    public static Iterable<Button> buttonsOf(final ButtonGroup group) {
        final InnerArray<Button> buttons = new InnerArray<>();
        collect(group.widget, buttons);
        return buttons;
    }

    private static void collect(final CatalogRecyclerHost element, final InnerArray<Button> buttons) {
        if (element instanceof Button) buttons.add((Button) element);
        if (element instanceof Widget) {
            for (final Object child : ((Widget) element).children) collect((CatalogRecyclerHost) child, buttons);
        }
    }
}
