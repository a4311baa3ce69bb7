/*
 * Once per frame, draws each visible selected entity into the stencil buffer with the shared
 * selection stencil shader, while colour and depth writes are off. SelectionRendererSetAction
 * objects made by buildComponent add entities to selectedEntities and remove them, and begin2
 * reads that set. Because it is a HashSet, each entity appears at most once. When the set is
 * empty, nothing is drawn and no render state changes.
 */
package render.selection;

import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import camera.FovAdjustable;
import app.poi.ComponentFactory2;
import scene.render.SceneRenderer;
import scene.render.RenderableComponent;
import scene.render.Representation3D;
import shader.ShaderType;
import shader.StencilInfo;
import app.render.selection.SelectionGroup;
import app.render.selection.SelectionStyles;

import java.util.Collection;
import java.util.HashSet;

final public class SelectionRenderer extends RenderableComponent {
    public final static int renderOrder;
    public final static StencilInfo selectionShader;

    static {
        // The returned id serves both as this renderer's engine id and as
        // SelectionRendererSetAction's type id.
        renderOrder = ComponentManager.registerFactory(new ComponentFactory2(12));
        selectionShader = new StencilInfo(ShaderType.SELECTION_SHADER);
    }

    public static Collection<Representation3D> getSelectedEntities(final SelectionRenderer e) {
        return e.selectedEntities;
    }

    public final HashSet<Representation3D> selectedEntities = new HashSet();


    @Override
    public final void disposeAll() {

    }

    @Override
    public final int getEngineId() {
        return renderOrder;
    }

    @Override
    public final void end2(FovAdjustable fovAdjustable) {

    }

    @Override
    public final void begin2(FovAdjustable fovAdjustable) {
        final HashSet<Representation3D> selectedEntities = this.selectedEntities;
        // An empty set skips the whole pass, including the camera setup and every state change.
        if (!selectedEntities.isEmpty()) {

            SelectionStyles.GROUP_1_STYLE.styleValue = SelectionGroup.SELECTION_GROUP_1;
            SelectionStyles.GROUP_2_STYLE.styleValue = Boolean.FALSE;

            final app.render.SceneRenderer sceneRenderer = (app.render.SceneRenderer) environmentCache;
            sceneRenderer.beginCamera(fovAdjustable);
            sceneRenderer.enableStencil();
            sceneRenderer.setStencilFunc(0, 1);
            sceneRenderer.setColorMask(false, false, false, false);
            sceneRenderer.enableDepthTest();
            // Depth is tested but not written, so surfaces in front still hide the selected
            // objects, while the depth buffer stays unchanged for later passes.
            sceneRenderer.disableDepthWrite();
            sceneRenderer.enableCulling();
            SelectionStyles.GROUP_2_STYLE.styleValue = Boolean.FALSE;
            for (Representation3D entity : selectedEntities) {
                // Hidden entities stay in the set but leave no stencil mark until they become
                // visible again.
                if (entity.visible) {
                    sceneRenderer.render2(entity.renderable, selectionShader);
                }
            }
            sceneRenderer.endScene();

            sceneRenderer.setColorMask(true, true, true, true);
            sceneRenderer.disableStencil();
        }
    }

    @Override
    public Component buildComponent(ComponentContainer2 c, ComponentKey name) {
        return new SelectionRendererSetAction(this, (Representation3D) c.getComponent(SceneRenderer.renderKey));
    }
}
