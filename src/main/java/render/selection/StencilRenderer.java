/*
 * Claims one stencil bit when the class loads, then each frame draws the entities in
 * selectedEntities into that bit with colour and depth writes off. StencilSelectionAction objects
 * built by buildComponent use the same bit to change each entity's stencil mask and function, and
 * they read selectedEntities to decide when to do so. The static selectionShader is shared by all
 * instances, and each constructor call sets its mask again.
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
import scene.render.UniformKey;
import shader.ShaderType;
import shader.StencilInfo;
import app.render.selection.SelectionGroup;
import app.render.selection.SelectionStyles;

import java.util.Collection;
import java.util.HashSet;

public final class StencilRenderer extends RenderableComponent {
    public final static int stencilBit;
    public final static StencilInfo selectionShader;
    public final static int renderOrder;

    static {
        // claim the next free stencil bit
        int skey = SceneRenderer.releaseResources;
        // The bit index comes from the shared counter SceneRenderer.releaseResources; any index
        // above 8 aborts class loading with a UniformKey exception.
        if (skey > 8) throw new UniformKey("[Renderer3D]: This program need to many stencil key", null);

        // Advancing the counter reserves the bit: a counter of 2 gives stencilBit 1 << 2 = 4 and
        // leaves 3 for the next claim.
        SceneRenderer.releaseResources = (byte) (skey + 1);
        stencilBit = 1 << skey;


        selectionShader = new StencilInfo(ShaderType.SELECTION_SHADER, stencilBit);
        renderOrder = ComponentManager.registerFactory(new ComponentFactory2(11));
    }

    public StencilRenderer() {
        // This sets the mask on the shared static shader, so every new instance affects all
        // existing ones.
        selectionShader.setMask(stencilBit, 0);
    }

    public static Collection<Representation3D> getSelectedEntities(final StencilRenderer e) {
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
        if (!selectedEntities.isEmpty()) {

            SelectionStyles.GROUP_1_STYLE.styleValue = SelectionGroup.SELECTION_GROUP_1;
            SelectionStyles.GROUP_2_STYLE.styleValue = Boolean.FALSE;

            final app.render.SceneRenderer sceneRenderer = (app.render.SceneRenderer) environmentCache;
            sceneRenderer.beginCamera(fovAdjustable);
            sceneRenderer.enableStencil();
            sceneRenderer.setColorMask(false, false, false, false);
            sceneRenderer.enableDepthTest();
            sceneRenderer.disableDepthWrite();
            sceneRenderer.enableCulling();

            SelectionStyles.GROUP_2_STYLE.styleValue = Boolean.FALSE;
            // Unlike SelectionRenderer, this loop has no visibility check, so hidden entities in
            // the set still mark the stencil.
            for (Representation3D entity : selectedEntities) {
                sceneRenderer.render2(entity.renderable, selectionShader);
            }
            sceneRenderer.endScene();

            sceneRenderer.setColorMask(true, true, true, true);
            sceneRenderer.disableStencil();
        }
    }

    @Override
    public Component buildComponent(ComponentContainer2 c, ComponentKey name) {
        return new StencilSelectionAction(this, (Representation3D) c.getComponent(SceneRenderer.renderKey));
    }
}
