/*
 * Each frame, begin2 draws a list of entities into the stencil buffer with colour writes off,
 * then, if a texture is set, draws a quad through the occlusion shader. OcclusionSetAction objects
 * made by buildComponent add entries to occludedEntities and remove them, and begin2 reads that
 * list. The quad entity and its shader are created once in the constructor and reused every frame.
 * The quad pass runs before depth test, culling and stencil are switched off on the scene
 * renderer.
 */
package render.selection;

import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentHolder;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import assets.AssetDependency;
import camera.FovAdjustable;
import collection.InnerArray;
import app.poi.ComponentFactory2;
import app.geometry.Vector32;
import definitions.QuadDefinition;
import app.descriptors.CountingDescriptor;
import naming.NameGenerator;
import app.garrenex.ProviderSwitch;
import app.render.BackgroundRenderer;
import scene.render.SceneRenderer;
import scene.render.RenderableComponent;
import scene.render.Representation3D;
import shader.OcclusionShader;
import shader.ShaderType;
import shader.StencilInfo;
import app.render.selection.SelectionGroup;
import app.render.selection.SelectionStyles;

final public class OcclusionRenderer extends RenderableComponent {
    public final static int renderOrder;
    public final static StencilInfo selectionShader;

    static {
        // Registering the factory yields the id that both getEngineId and
        // OcclusionSetAction.getTypeId return, which pairs the renderer with its actions.
        renderOrder = ComponentManager.registerFactory(new ComponentFactory2(13));
        selectionShader = new StencilInfo(ShaderType.SELECTION_SHADER);
    }

    public static InnerArray<Representation3D> getOccludedEntities(final OcclusionRenderer e) {
        return e.occludedEntities;
    }

    /**
     * Each entity appears here at most once only because OcclusionSetAction checks contains before
     * it adds. begin2 draws every entry whether or not it is visible, and it does the state setup
     * even when the list is empty.
     */
    public final InnerArray<Representation3D> occludedEntities = new InnerArray();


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
        // These styles are shared static values, so each pass sets them before it draws anything.
        SelectionStyles.GROUP_1_STYLE.styleValue = SelectionGroup.SELECTION_GROUP_1;
        SelectionStyles.GROUP_2_STYLE.styleValue = Boolean.FALSE;

        final app.render.SceneRenderer sceneRenderer = (app.render.SceneRenderer) environmentCache;
        sceneRenderer.beginCamera(fovAdjustable);
        sceneRenderer.enableDepthTest();
        sceneRenderer.enableCulling();
        sceneRenderer.enableStencil();
        // With all colour channels masked, the entity draws that follow produce no colour output.
        sceneRenderer.setColorMask(false, false, false, false);

        for (Representation3D entity : occludedEntities) {
            sceneRenderer.render2(entity.renderable, selectionShader);
        }
        sceneRenderer.endScene();

        // Without an occluder texture the quad pass is skipped and only the stencil pass runs.
        if (occluderTexture != null) {
            final BackgroundRenderer bgRenderer = (BackgroundRenderer) environmentTexture;
            bgRenderer.beginCamera(fovAdjustable);
            // The shader's data is set again every frame, so a new occluderTexture takes effect on
            // the next begin2.
            occlusionShader.data = occluderTexture;
            bgRenderer.render(((Representation3D) ((ComponentHolder) occluderEntity).getComponent(SceneRenderer.renderKey)).renderable, occlusionShader);
            bgRenderer.endPass();
        }


        sceneRenderer.disableDepthTest();
        sceneRenderer.disableCulling();
        sceneRenderer.disableStencil();

        // Colour writes are restored last, after both passes are done.
        sceneRenderer.setColorMask(true, true, true, true);
    }

    public AssetDependency occluderTexture;
    public final ComponentHolder occluderEntity;
    public final OcclusionShader occlusionShader;


    @Override
    public Component buildComponent(ComponentContainer2 c, ComponentKey name) {
        return new OcclusionSetAction(this, (Representation3D) c.getComponent(SceneRenderer.renderKey));
    }

    public OcclusionRenderer() {
        // Builds a quad with corners at (±1, ±1, 0) and depth testing off in its definition, wraps
        // it in a container and marks its Representation3D invisible; begin2 draws it by an
        // explicit call.
        QuadDefinition quadmesh = new QuadDefinition();
        quadmesh.depthTest = false;
        quadmesh.positions[0] = new Vector32(1, 1, 0f);
        quadmesh.positions[1] = new Vector32(-1, 1, 0f);
        quadmesh.positions[2] = new Vector32(-1, -1, 0f);
        quadmesh.positions[3] = new Vector32(1, -1, 0f);

        final CountingDescriptor descriptor = new CountingDescriptor(NameGenerator.generate("Quad"), quadmesh);
        occluderEntity = ComponentManager.createContainer(new ProviderSwitch(descriptor, 1));
        ((Representation3D) occluderEntity.getComponent(SceneRenderer.renderKey)).visible = false;

        occlusionShader = new OcclusionShader(ShaderType.OCCLUSION_SHADER);
    }
}
