/*
 * Applies one untyped payload to a scene setting chosen by kind. The kinds cover an AR placement
 * for every room listener, a camera pose for the scale handler, a text style, a light direction,
 * the room size, the render quality, a frame renderer state, the background colour, and a mask
 * texture loaded from a file path. run casts payload to the type its kind expects, so a mismatched
 * payload fails at run time with a ClassCastException. No kind has a rollback.
 */
package app.command;

import poses.CameraPose;
import app.commands.Command;
import app.descriptors.ProviderDescriptor;
import app.dimension.AbstractDimensionDisplay;
import app.scene7.EditionComponent;
import app.scene7.TextStyle;
import app.geometry.Vector32;
import app.model.furniture.Placement;
import app.placement.RoomPlacementController;
import app.placement.TrackingController;
import app.geometry.Vec2;
import render.selection.OcclusionRenderer;
import app.scene2.Quality;
import app.scene2.SceneRenderer;
import scene2.SceneStateListener;
import textures.TextureHandle;
import collection.InnerArrayIterator;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.SceneScaleHandler;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import rendering.ScenePose;

public final class PayloadCommand extends Command {
    public final int kind;
    public Object payload;

    /**
     * Kind 6 creates its own ScenePose payload, while other kinds start with null for the caller
     * to fill. Kinds 4, 6 and 7 get their own names, and every other kind is named
     * CmdSetLightDirection.
     */
    public PayloadCommand(int i) {
        this.payload = null;
        this.kind = i;
        if (i == 4) {
            this.name = "CmdSetWhitePageSize";
        } else if (i == 6) {
            this.payload = new ScenePose();
            this.name = PayloadCommand.class.getName();
        } else if (i != 7) {
            this.name = "CmdSetLightDirection";
        } else {
            this.name = "CmdLoadMask";
        }
    }

    /**
     * Sets only the kind, so name is not set here and payload keeps its default of null.
     */
    public PayloadCommand(int i, int unused) {
        this.kind = i;
    }

    @Override
    public void rollback(TrackingController trackingController) {
    }

    @Override
    public void run(TrackingController trackingController) {
        switch (this.kind) {
            case 0:
                // Kind 0 hands the same Placement to every room listener in roomCollector, in
                // iteration order.
                Placement placement = (Placement) this.payload;
                InnerArrayIterator it = trackingController.roomCollector.iterator();
                while (it.hasNext()) {
                    ((SceneStateListener) it.next()).onStateApplied(placement);
                }
                return;
            case 1:
                CameraPose camPose = (CameraPose) this.payload;
                SceneScaleHandler sceneScaleHandler = trackingController.sceneScaleHandler;
                // The end pose and the begin pose are both set to the same pose. With no scale
                // handler, the pose is dropped.
                if (sceneScaleHandler != null) {
                    sceneScaleHandler.setCamPoseEnd(camPose);
                    trackingController.sceneScaleHandler.setCamPoseBegin(camPose);
                }
                return;
            case 2:
                EditionComponent editionComponent = (EditionComponent) ComponentManager.findEngine(EditionComponent.TYPE_ID);
                // The new style is stored first. Any current dimension renderer is then cleared
                // and dropped; when there is none, only the style changes.
                editionComponent.style = (TextStyle) this.payload;
                AbstractDimensionDisplay abstractDimensionDisplay = editionComponent.renderer;
                if (abstractDimensionDisplay != null) {
                    abstractDimensionDisplay.clear();
                    editionComponent.renderer = null;
                    return;
                }
                return;
            case 3:
                Vector32 vector3 = (Vector32) this.payload;
                // Only the three float components are taken, so changing the payload vector
                // afterwards leaves the light as set.
                SceneRenderer.getInstance().lightDirection.set(vector3.x, vector3.y, vector3.z);
                return;
            case 4:
                RoomPlacementController roomPlacementController = trackingController.ticketHandler;
                // Kind 4 writes x and y into the controller's existing roomSize object rather than
                // replacing it, so any holder of that Vec2 sees the new size.
                float f = ((Vec2) this.payload).x;
                float f2 = ((Vec2) this.payload).y;
                Vec2 vec2 = roomPlacementController.roomSize;
                vec2.x = f;
                vec2.y = f2;
                return;
            case 5:
                SceneRenderer.getInstance().quality = (Quality) this.payload;
                return;
            case 6:
                // Kind 6 passes the ScenePose created in its constructor to the frame renderer
                // found by component id.
                rendering.SceneRenderer frameRenderer = (rendering.SceneRenderer) ComponentManager.findEngine(rendering.SceneRenderer.componentId);
                ScenePose scenePose = (ScenePose) this.payload;
                frameRenderer.setState(scenePose);
                return;
            case 8:
                // The scene's background: the colour each frame is cleared with.
                scene.render.SceneRenderer.shaderProvider.set((app.geometry.Color2) this.payload);
                return;
            default:
                // The default, reached by kind 7, loads the texture file named by the payload path
                // and installs it as the occlusion renderer's occluder texture, under a descriptor
                // named mask_texture.
                OcclusionRenderer occlusionRenderer = (OcclusionRenderer) ComponentManager.findEngine(OcclusionRenderer.renderOrder);
                String path = (String) this.payload;
                ProviderDescriptor descriptor = ProviderDescriptor.of("mask_texture", true);
                occlusionRenderer.occluderTexture = new TextureHandle(descriptor, new Texture(new FileHandle(path)));
                return;
        }
    }

    @Override
    public String toString() {
        String command = super.toString();
        // Only kind 3 appends its vector, whose text comes from Vector32's own toString.
        if (this.kind != 3) {
            return command;
        }
        return command + " [" + ((Vector32) this.payload) + " ]";
    }
}
