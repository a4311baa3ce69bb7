/*
 * A single 2D text label attached to a parent scene object. It is a TextDrawable drawn through a
 * PaddedWidget, with no selection, no physics and no physical support. Its bounds come from the
 * layout component, which the labels objects also use to position it.
 */
package labels;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import app.display.PhysicsMode;
import app.scene7.ModelRenderSystem;
import app.ui4.PaddedWidget;
import drawables.TextDrawable;
import fonts.FontProvider;
import layout.ComponentType;
import overlay.OverlayComponent;
import scene.render.SceneRenderer;
import widgets.WidgetComponent;
import com.badlogic.gdx.math.Rectangle;
import app.geometry.Vec2;

public final class TextLabelObj extends SimpleObj {
    public final TextDrawable text;

    /**
     * Empty overrides: hiding and showing do nothing here, and the owning labels objects change
     * the text opacity instead.
     */
    @Override
    public final void hide() {
    }

    @Override
    public final void show() {
    }

    /**
     * The text starts empty at (0, 0). The widget is wrapped in a WidgetComponent, and a
     * ModelRenderSystem key is attached.
     */
    public TextLabelObj(BasicObj basicObj, FontProvider fontProvider) {
        super(basicObj);
        setSelectable(false);
        setName("Text2D");
        setPhysicMode(PhysicsMode.NO_PHYSIC);
        setPhysicalSupport(false);
        PaddedWidget widget = new PaddedWidget(null);
        this.text = new TextDrawable(widget, fontProvider);
        this.text.setPosition(0.0f, 0.0f);
        this.text.setText("");
        ComponentManager.addComponentsTo(this, new WidgetComponent(widget));
        ComponentManager.addComponentsTo(this, new ComponentKey(ModelRenderSystem.TYPE_ID));
    }

    public final Rectangle getBounds() {
        OverlayComponent layoutComponent = (OverlayComponent) getComponent(ComponentType.LAYOUT);
        Vec2 position = layoutComponent.position;
        Vec2 size = layoutComponent.getSize();
        // The rectangle is centered on the layout position: position (100, 50) and size (40, 20)
        // give x 80, y 40, width 40 and height 20. It is a new object, so editing it moves
        // nothing.
        return new Rectangle(position.x - size.x / 2.0f, position.y - size.y / 2.0f, size.x, size.y);
    }

    public final void setText(String str) {
        this.text.setText(str);
    }

    @Override
    public final void addNewComponent(Component component) {
        super.addNewComponent(component);
        // After the base class adds the component, release() is called on any component of the
        // SceneRenderer render type or the LAYOUT type.
        if (component.getTypeId() == SceneRenderer.renderKey || component.getTypeId() == ComponentType.LAYOUT) {
            component.release();
        }
    }
}
