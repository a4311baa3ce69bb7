/*
 * Turns on the static screenshot-generator flag, opens the configurator on furniture 100, and
 * follows the SceneComponent's listener to the background plane's mesh. It then checks that every
 * vertex colour in that mesh is opaque white. The flag is reset after each test.
 */
package app.visualization;

import static org.junit.Assert.assertArrayEquals;

import app.scene.MergedSceneHolder;

import app.background.BackgroundPlaneView;
import app.scene3d.ModelRenderable;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import scene.render.Representation3D;
import scene.render.SceneRenderer;
import scene2.SceneComponent;

/**
 * The 3D view's background: the viewer draws the gradient plane of BackgroundSupport's colours,
 * which the screenshot generator turns white (SelectionColorCommand) when the configurator opens.
 */
public class ViewerBackgroundTest extends ConfiguratorScreen {
    /**
     * Left empty, so the inherited start test does nothing here.
     */
    @Override
    public void start() {
    }

    @After
    public void leaveScreenshotGenerator() {
        // The flag is static and stays set across tests in the same JVM, so it is cleared after
        // each test, even a failing one.
        ModelConfiguration.isScreenshotGenerator = false;
    }

    @Test
    public void theScreenshotGeneratorsWhiteReachesTheViewersBackground() throws Exception {
        // Set before the configurator opens, because the white is applied when it opens.
        ModelConfiguration.isScreenshotGenerator = true;
        openOnFurniture(100L);
        SceneComponent scene = (SceneComponent) ComponentManager.findEngine(SceneComponent.ENGINE_ID);
        BackgroundPlaneView background = (BackgroundPlaneView) ((MergedSceneHolder) scene.listener).heldValue;
        Representation3D drawn = (Representation3D) background.planeEntity.getComponent(SceneRenderer.renderKey);
        Mesh plane = ((ModelRenderable) drawn.renderable).instance.model.meshes.first();
        // getVertexSize counts bytes, so dividing by 4 gives floats per vertex; for example, a
        // 28-byte vertex gives a stride of 7.
        int stride = plane.getVertexSize() / 4;
        float[] vertices = new float[plane.getNumVertices() * stride];
        plane.getVertices(vertices);
        // The attribute offset is in bytes too; divided by 4 it is the colour's float index inside
        // one vertex.
        int colour = plane.getVertexAttribute(VertexAttributes.Usage.ColorUnpacked).offset / 4;
        for (int i = 0; i < plane.getNumVertices(); i++) {
            // This is the index of vertex i's first colour float; the next four floats are its
            // red, green, blue and alpha.
            int at = i * stride + colour;
            assertArrayEquals(new float[] {1f, 1f, 1f, 1f}, Arrays.copyOfRange(vertices, at, at + 4), 0f);
        }
    }
}
