package effects;

import app.render.SceneRenderer;
import app.render.selection.Effect;
import app.render.selection.SelectionGroup;
import app.render.selection.SelectionGroupState;
import app.render.selection.SelectionRenderer;
import app.render.selection.SelectionStyles;
import camera.FovAdjustable;
import java.util.Collection;
import scene.render.Representation3D;
import shader.ShaderType;

/**
 * The second selection pass: draws the selected entities of each group again with the selection
 * shader in its outline style (GROUP_2_STYLE set), colour on, only where the group's stencil bit
 * written by the first pass is not set, so what shows is a coloured border around the selection.
 */
public final class ColoredBorderEffect implements Effect {

    @Override
    public void render(final FovAdjustable camera, final SelectionRenderer overlay) {
        final SelectionGroup[] groups = SelectionGroup.values();
        final SceneRenderer sceneRenderer = (SceneRenderer) SelectionRenderer.getRendererC(overlay);
        // The same order as the stencil pass: the last group first, the first one on top.
        for (int i = groups.length - 1; i >= 0; i--) {
            final SelectionGroup group = groups[i];
            SelectionStyles.GROUP_1_STYLE.styleValue = group;
            final Collection collection = (Collection) overlay.selectedByGroup.get(group);
            if (collection.isEmpty()) continue;
            sceneRenderer.beginCamera(camera);
            sceneRenderer.enableStencil();
            sceneRenderer.setColorMask(true, true, true, true);
            sceneRenderer.enableDepthTest();
            sceneRenderer.disableDepthWrite();
            sceneRenderer.enableCulling();
            SelectionStyles.GROUP_2_STYLE.styleValue = Boolean.TRUE;
            for (final Object o : collection) {
                final SelectionGroupState state = (SelectionGroupState) o;
                final Representation3D entity = state.entity;
                // Nothing is written to the stencil; pixels pass where the group bit is 0.
                entity.shaderDescription.setMask(0, 0);
                entity.shaderDescription.setFunc(0, group.getStencilKey());
                sceneRenderer.renderWithShaderBatch(SelectionRenderer.getGeometryB(entity), ShaderType.SELECTION_SHADER,
                        entity.shaderDescription, state.selectionSet);
            }
            sceneRenderer.endScene();
            sceneRenderer.enableDepthWrite();
            SelectionStyles.GROUP_2_STYLE.styleValue = Boolean.FALSE;
        }
    }
}
