/*
 * Places a target's overlay image near the right edge at y 5, with its right side 5 units in from
 * the edge. The mode decides how the update value is read. Mode 0 takes it as the viewport size,
 * and any other mode takes it as a scene pose that also turns the target on or off.
 */
package app.display;

import app.core2.DeviceInfo2;
import app.scene3.DimensionObj;
import app.support.AppHelpers;
import app.geometry.Vec2;
import app.events.UpdateListener;
import overlay.OverlayRenderer;
import overlay.OverlayImage;
import rendering.ScenePose;
import rendering.ViewportSizes;

/** Keeps the target's position component 5 units from the right edge of the available width. */
public final class ComponentUpdater implements UpdateListener {

    /**
     * 0 reads updates as viewport sizes; any other value reads them as scene poses.
     */
    public final int mode;
    public final DimensionObj target;

    public ComponentUpdater(DimensionObj target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void onUpdate(final Object update)
    {
        switch(this.mode) {
        case 0: {
            Vec2 viewport = (Vec2)update;
            OverlayImage component = (OverlayImage)this.target.getComponent(OverlayRenderer.imageKey);
            if (component != null) {
                Vec2 size = component.getSize();
                // Subtracting the image width puts its right edge 5 units in; for example, an
                // 800-wide viewport and a 100-wide image give x 695.
                component.setPosition(viewport.x - size.x - 5.0F, 5.0F);
            }
            return;
        }
        default: {
            ScenePose pose = (ScenePose)update;
            // The target's enabled state follows the pose's visibility on every update.
            this.target.setEnabled(pose.visible);
            if (pose.visible) {
                Vec2 viewport = ViewportSizes.getViewportSize();
                OverlayImage component = (OverlayImage)this.target.getComponent(OverlayRenderer.imageKey);
                if (component != null) {
                    Vec2 size = component.getSize();
                    component.setPosition(viewport.x - size.x - 5.0F, 5.0F);
                }
            } else {
                // When the pose is hidden, the device width is used in place of the viewport
                // width.
                DeviceInfo2 deviceInfo = AppHelpers.currentDevice();
                float width = deviceInfo.getWidth();
                deviceInfo.getHeight();
                OverlayImage component = (OverlayImage)this.target.getComponent(OverlayRenderer.imageKey);
                if (component != null) {
                    component.setPosition(width - component.getSize().x - 5.0F, 5.0F);
                }
            }
            return;
        }
        }
    }
}
