package app.buttonbar;

import app.buttons.Button;
import app.buttons.ToggleButton;
import app.components.ComponentCache;
import app.geometry.Vec2;
import app.layout.LayoutComponent;
import app.ui4.Widget;
import assets.AssetDependency;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;

/** An entity's placed bar of buttons (its owner, and the buttons whose textures it loaded). */
public final class ButtonLayout extends LayoutComponent {
    public final ComponentContainer2 owner;
    public Iterable buttons;

    public ButtonLayout(final ComponentContainer2 owner, final Widget widget, final Iterable buttons) {
        super(widget);
        this.owner = owner;
        this.buttons = buttons;
    }

    /**
     * The widget tree the bar shows now: the tree of its first button (the toolbar hands the layout
     * the buttons of each rebuilt bar), or the first tree while there is no button.
     */
    public Widget currentWidget() {
        if (buttons != null) {
            for (final Object button : buttons) {
                Widget root = ((Button) button).parent;
                while (root != null && root.parent != null) root = root.parent;
                if (root != null) return root;
            }
        }
        return widget;
    }

    @Override
    public Vec2 getSize() {
        return currentWidget().size;
    }

    @Override
    public void setPosition(final float x, final float y) {
        currentWidget().setPosition(x, y);
    }

    /** Loads the textures the button shows through the entity's asset cache. */
    public static void register(final ComponentCache cache, final Button button) {
        button.texture = cache.getOrCreate(AssetDependency.class, button.asset);
        if (button instanceof ToggleButton) {
            final ToggleButton toggle = (ToggleButton) button;
            toggle.checkedTexture = cache.getOrCreate(AssetDependency.class, toggle.checkedAsset);
        }
    }
}
