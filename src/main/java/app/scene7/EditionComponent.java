/*
 * Engine that keeps at most one dimension display on screen, for the root object carrying a
 * ComponentManagerAdapter. Its constructor subscribes to scene events through
 * ComponentEventListener and to frame starts through RunnableTask, and these call back into the
 * static handle methods. Each frame, refreshRenderer updates the display from the camera when
 * autoUpdate and enabled are both set. Selection, crop and model events are passed on to the
 * display, and removing the display's own composite disables the component. The renderer field is
 * the shared state: every path that replaces or drops it first calls clear on the old display.
 */
package app.scene7;

import app.dimension.AbstractDimensionDisplay;
import camera.FovAdjustable;
import events.FrameEvent;
import app.placement.ObjectGroupMap;
import app.placement.PlacedObjectSet;
import app.poi.ComponentFactory2;
import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;
import app.system.SystemIds;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.Engine;
import scene.render.SceneRenderer;

public final class EditionComponent extends Engine implements app.events.UpdateListener<CompositeObj> {

    /**
     * Registering the factory at class load yields the id used both as this engine's id and as the
     * key for looking up components on scene objects.
     */
    public static final int TYPE_ID = ComponentManager.registerFactory(new ComponentFactory2(1));
    /**
     * Ids of the systems this engine depends on, returned as-is by getDependencies.
     */
    public final int[] dependencyIds = new int[]{SceneRenderer.renderKey, SystemIds.MESH_SYSTEM, ModelRenderSystem.TYPE_ID};
    public AbstractDimensionDisplay renderer;
    public FovAdjustable camera;
    /**
     * refreshRenderer acts only while both this flag and enabled are true.
     */
    public boolean autoUpdate = true;
    public boolean enabled;
    public TextStyle style = TextStyle.MONTSERRAT_STYLE;

    public EditionComponent() {
        final AbstractDimensionDisplay current = renderer;
        if (current != null) {
            current.clear();
            renderer = null;
        }
        // Leaves enabled false, so frame updates skip the display until enabled is set.
        this.disable();
        // Codes 0 to 3 pick the handler in ComponentEventListener: room removal may end the
        // display, rooms saved passes an ObjectGroupMap, and crop and selection pass
        // LinkedFurniture.
        PlacedObjectSet.roomRemovedEvent.addListener(new ComponentEventListener(this, 0));
        // Code 0 makes RunnableTask call handleBeginUpdate at the start of each frame.
        FrameEvent.BEGIN_UPDATE.register(new RunnableTask(this, 0));
        PlacedObjectSet.roomsSavedEvent.addListener(new ComponentEventListener(this, 1));
        PlacedObjectSet.cropEvent.addListener(new ComponentEventListener(this, 2));
        PlacedObjectSet.selectionEvent.addListener(new ComponentEventListener(this, 3));
    }

    private void refreshRenderer() {
        // Needs both flags, a camera and a display. If any is missing the frame passes without an
        // update.
        if (autoUpdate && enabled) {
            final FovAdjustable camera = this.camera;
            if (camera != null) {
                final AbstractDimensionDisplay renderer = this.renderer;
                if (renderer != null) {
                    renderer.update(camera);
                }
            }
        }
    }

    private void onSelectionChange(ObjectGroupMap objectGroupMap) {
        AbstractDimensionDisplay renderer = this.renderer;
        if (renderer != null) {
            renderer.setProperties(objectGroupMap);
        }
    }

    private void onModelChange(LinkedFurniture linkedFurniture) {
        AbstractDimensionDisplay renderer = this.renderer;
        if (renderer != null) {
            renderer.applyEvent(linkedFurniture);
        }
    }

    private void onModelRefresh(LinkedFurniture linkedFurniture) {
        AbstractDimensionDisplay renderer = this.renderer;
        if (renderer != null) {
            renderer.applyEvent(linkedFurniture);
        }
    }

    private static Engine createComponent(ComponentManager componentManager) {
        return new EditionComponent();
    }

    public static void handleModelChange(EditionComponent component, LinkedFurniture linkedFurniture) {
        component.onModelChange(linkedFurniture);
    }

    public static void handleModelRefresh(EditionComponent component, LinkedFurniture linkedFurniture) {
        component.onModelRefresh(linkedFurniture);
    }

    public static void handleSceneChange(EditionComponent component, CompositeObj composite) {
        component.onRendererDisposed(composite);
    }

    public static void handleSelection(EditionComponent component, ObjectGroupMap objectGroupMap) {
        component.onSelectionChange(objectGroupMap);
    }

    public static void handleBeginUpdate(EditionComponent component) {
        component.refreshRenderer();
    }

    public static Engine create(ComponentManager componentManager) {
        return createComponent(componentManager);
    }

    private void onRendererDisposed(final CompositeObj composite) {
        final AbstractDimensionDisplay current = renderer;
        // Compares by identity, so only the composite the current display was built for triggers
        // disable; removing any other object leaves the display in place.
        if (current != null && current.getComposite() == composite) {
            disable();
        }
    }

    /**
     * Shows the edition display of the object handed on (PoiFocusController's stencil holder), when
     * its root carries one (a dimension display type, which this build gives to no furniture).
     */
    @Override
    public final void onUpdate(final CompositeObj composite) {
        // The lookup is on the root parent, so a child of a tagged object also leads to
        // attachRenderer.
        if (composite.getRootParent().getComponent(TYPE_ID) != null) attachRenderer(composite);
    }

    public final void attachRenderer(final CompositeObj composite) {
        // A null composite is ignored and the current display is kept.
        if (composite == null) return;
        final AbstractDimensionDisplay current = this.renderer;
        // When the root is the same, the display is told about the changed part instead of being
        // rebuilt.
        if (current != null && current.getComposite() == composite.getRootParent()) {
            this.renderer.onObjectChanged(composite);
        } else {
            final AbstractDimensionDisplay previous = this.renderer;
            if (previous != null) {
                previous.clear();
            }

            // Otherwise the old display has been cleared, and the root's DimensionDisplayType
            // builds a new one from the style, the composite and the current camera.
            this.renderer = ComponentManagerAdapter.getModel(
                    (ComponentManagerAdapter) composite.getRootParent().getComponent(TYPE_ID))
                    .construct(this.style, composite, this.camera);
        }
    }

    /**
     * Unlike disposeAll, this also clears enabled, so later frames stop updating.
     */
    public final void disable() {
        this.enabled = false;
        final AbstractDimensionDisplay current = this.renderer;
        if (current != null) {
            current.clear();
            this.renderer = null;
        }
    }

    @Override
    public final void disposeAll() {
        // Drops the display but leaves enabled as it was.
        AbstractDimensionDisplay renderer = this.renderer;
        if (renderer != null) {
            renderer.clear();
            this.renderer = null;
        }
    }

    @Override
    public final int[] getDependencies() {
        return dependencyIds;
    }

    @Override
    public final int getEngineId() {
        return TYPE_ID;
    }

    @Override
    public Component buildComponent(ComponentContainer2 componentContainer2, ComponentKey componentKey) {
        // The key must be a ComponentDescriptor; its display type is copied into the new adapter.
        return new ComponentManagerAdapter(ComponentDescriptor.getModel((ComponentDescriptor) componentKey));
    }
}
