/*
 * Holds the overlay stencil shader and a hidden full-screen quad used to tint selected groups.
 * Because overlayEntity starts null, the constructor always builds a quad sized to the current
 * device and wraps it in a new component container. It also premultiplies the shared colors.
 * SelectionBorderEffect draws the quad's renderable, and SelectionRenderer.release removes the
 * container.
 */
package app.render.selection;

import app.core2.DeviceInfo2;
import app.descriptors.CountingDescriptor;
import app.garrenex.ProviderSwitch;
import app.render.ZoomCamera;
import com.talrerel.toolbox.editiontools.component_manager.ComponentHolder;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import app.geometry.Color2;
import app.geometry.Vector32;
import naming.NameGenerator;
import scene.render.SceneRenderer;
import scene.render.Representation3D;
import shader.ShaderType;
import shader.StencilInfo;
import definitions.QuadDefinition;

public final class OverlayEntityHolder {

    /**
     * Camera that SelectionBorderEffect begins before drawing the quad.
     */
    public static final ZoomCamera CAMERA_PROVIDER = (ZoomCamera) app.support.AppHelpers.gameService(ZoomCamera.class);
    public static final Color2 OVERLAY_COLOR = new Color2(1.0F, 1.0F, 1.0F,
            0.5F);
    public static final Color2 OUTLINE_COLOR = new Color2(1.0F, 1.0F, 1.0F,
            0.5F);
    public final StencilInfo overlayShader;
    public ComponentHolder overlayEntity;

    public OverlayEntityHolder() {
        OVERLAY_COLOR.premultiplyAlpha();
        OUTLINE_COLOR.premultiplyAlpha();
        this.overlayShader = new StencilInfo(ShaderType.OVERLAY_SHADER);
        QuadDefinition kQuad;
        if (this.overlayEntity == null) {
            DeviceInfo2 renderer2 = app.support.AppHelpers.currentDevice();
            float width = renderer2.getWidth();
            float height = renderer2.getHeight();
            kQuad = new QuadDefinition();
            kQuad.doubleSided = false;
            // Corners run counter-clockwise from top right around the origin. On an 800 by 600
            // device they are (400,300), (-400,300), (-400,-300) and (400,-300).
            kQuad.positions[0] = new Vector32(width / 2.0F, height / 2.0F, 0.0F);
            kQuad.positions[1] = new Vector32(-width / 2.0F, height / 2.0F, 0.0F);
            kQuad.positions[2] = new Vector32(-width / 2.0F, -height / 2.0F, 0.0F);
            kQuad.positions[3] = new Vector32(width / 2.0F, -height / 2.0F, 0.0F);
            CountingDescriptor kDescription = new CountingDescriptor(NameGenerator.generate("Overlay3D"), kQuad);
            ComponentHolder containerDraw = ComponentManager.createContainer(new ProviderSwitch(kDescription, 1));
            ((Representation3D) containerDraw.getComponent(SceneRenderer.renderKey)).visible = false;
            this.overlayEntity = containerDraw;
        }

    }
}
