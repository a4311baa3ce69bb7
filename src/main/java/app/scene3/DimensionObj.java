/*
 * Scene object with two unrelated setups, chosen by constructor and recorded in mode. Mode 1 shows
 * an overlay image loaded through an ImageLoader, placed near the top-right corner and hidden at
 * start, with listeners on the scene renderer and on viewport resizes. Mode 0 is a child object
 * that only keeps a translucent colour. remove checks mode to know whether a resize listener has
 * to be detached.
 */
package app.scene3;

import app.core2.DeviceInfo2;
import app.descriptors.ProviderDescriptor;
import app.display.ComponentUpdater;
import app.display.OverlayParams;
import app.events.UpdateListener;
import assets.AssetDependency;
import events.EventBus;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import app.geometry.Color2;
import graphics.RenderLayerKey;
import images.ImageLoader;
import loading.LoadOptions;
import app.geometry.Vec2;
import overlay.OverlayImage;
import overlay.OverlayRenderer;
import rendering.SceneRenderer;

public final class DimensionObj extends SimpleObj {
    /**
     * Holds either the OverlayParams (mode 1) or the adjusted Color2 (mode 0), so callers must
     * cast it according to mode.
     */
    public final Object source;
    /**
     * Resize listener registered only in mode 1; it stays null in mode 0, which is why remove
     * detaches it only in mode 1.
     */
    public Object updateListener;
    public int mode;

    public DimensionObj(OverlayParams params) {
        super(null);
        this.mode = 1;
        this.updateListener = new ComponentUpdater(this, 0);
        this.source = params;
        DeviceInfo2 deviceInfo = app.support.AppHelpers.currentDevice();
        this.setSelectable(false);
        LoadOptions option = new LoadOptions();
        option.enabled = false;
        // The asset path comes from params. The load options have their enabled flag cleared
        // before the provider is built.
        ProviderDescriptor providerDescriptor = new ProviderDescriptor((String) params.assetPath, option, AssetDependency.class, true);
        ImageLoader deregisterComponent = new ImageLoader(providerDescriptor);
        deregisterComponent.layout = params.layout;
        ComponentManager.addComponentsTo(this, deregisterComponent);
        // The image component exists only if the loader registered one under
        // OverlayRenderer.imageKey; without it, positioning is skipped.
        OverlayImage image = (OverlayImage) this.getComponent(OverlayRenderer.imageKey);
        if (image != null) {
            Vec2 size = image.getSize();
            // Right-aligned with a 5-unit margin. On a 1080-wide device with a 200-wide image, x =
            // 1080 - 200 - 5 = 875 and y = 5.
            image.setPosition(deviceInfo.getWidth() - size.x - 5f, 5.0f);
        }
        // The overlay starts hidden; setEnabled only flips the overlay image's visible flag and
        // does nothing if there is no image.
        this.setEnabled(false);
        ((SceneRenderer) ComponentManager.findEngine(SceneRenderer.componentId)).addListener(new ComponentUpdater(this, 1));
        EventBus.viewportResized.addListener((UpdateListener) this.updateListener);
    }

    /** The AR view's watermark image, shown like any overlay image (its path and layout). */
    public DimensionObj(imaging.Watermark watermark) {
        this(new OverlayParams(watermark.assetPath, watermark.layout));
    }

    public final void setEnabled(boolean activated) {
        OverlayImage image = (OverlayImage) this.getComponent(OverlayRenderer.imageKey);
        if (image != null) {
            if (activated) {
                image.visible = true;
            } else {
                image.visible = false;
            }
        }
    }

    public DimensionObj(BasicObj basicObj) {
        // Defaults the colour to RenderLayerKey.dimensionColor.
        this(basicObj, RenderLayerKey.dimensionColor);
        this.mode = 0;
    }

    public DimensionObj(BasicObj basicObj, Color2 color2) {
        super(basicObj);
        this.mode = 0;
        // Alpha is forced to 0.7 on the object returned by copy(), not on color2 itself.
        this.source = color2.copy();
        ((Color2) this.source).alpha = 0.7f;
    }

    @Override
    public final void remove() {
        // Both branches call super.remove(). Mode 1 then also detaches the viewport-resize
        // listener added in the overlay constructor.
        switch (this.mode) {
            case 1:
                super.remove();
                EventBus.viewportResized.removeListener((UpdateListener) this.updateListener);
                return;
            default:
                super.remove();
                return;
        }
    }
}
