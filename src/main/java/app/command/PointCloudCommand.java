/*
 * Two actions share this class, chosen by kind. Kind 0 sets the point cloud's colour and point
 * size from to and index. Kind 1, or any kind other than 0, switches the active scene component:
 * index picks a Mapper in ComponentSession.listeners that builds the new RenderLoopHandler from
 * the tracking controller, and to carries the PendingTask handed over when it is attached. The old
 * component is unregistered first, then all placed objects are shown for the new component's
 * priority, and only then is the new one attached.
 */
package app.command;

import app.commands.Command;
import app.component.ComponentSession;
import app.component.ComponentHolder;
import app.core.ValueUtils;
import app.events.Mapper;
import app.geometry.Color2;
import app.lifecycle.RenderLoopHandler;
import app.placement.PlacedObjectSet;
import app.placement.TrackingController;
import app.pointcloud.PointCloudConfig;
import app.pointcloud.PointCloudHolder;
import tracking.PendingTask;

public final class PointCloudCommand extends Command {
    /**
     * Holds the point size for kind 0, and for a mode switch the position in
     * ComponentSession.listeners.
     */
    public int index;
    /**
     * Holds a Color2 for kind 0 and a PendingTask for a mode switch.
     */
    public Object to;
    public final int kind;

    public PointCloudCommand(int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.name = "CmdConfigurePointCloud";
        } else {
            this.name = "CmdSwitchMode";
        }
    }

    @Override
    public void rollback(TrackingController trackingController) {
    }

    @Override
    public void run(TrackingController trackingController) {
        switch (this.kind) {
            case 0: {
                Color2 color = (Color2) this.to;
                float red = color.red;
                float green = color.green;
                float blue = color.blue;
                float alpha = color.alpha;
                PointCloudConfig config = PointCloudHolder.settings;
                // Writes into the static PointCloudHolder.settings object, so every reader of
                // those settings sees the new colour and size.
                config.color.set(red, green, blue, alpha);
                config.pointSize = this.index;
                return;
            }
            default: {
                int index = this.index;
                PendingTask pendingTask = (PendingTask) this.to;
                if (ComponentHolder.getInstance().component != null) {
                    ComponentHolder.getInstance().component.unregister();
                }
                // The entry at index must be a Mapper whose result is a RenderLoopHandler. It is
                // built only after the old component has been unregistered.
                RenderLoopHandler renderLoopHandler = (RenderLoopHandler) ((Mapper) ComponentSession.listeners.get(index)).apply(trackingController);
                PlacedObjectSet.showAllObjects(renderLoopHandler.getPriority());
                ComponentHolder.getInstance().attach(renderLoopHandler, pendingTask);
                return;
            }
        }
    }

    @Override
    public String toString() {
        if (this.kind != 1)
            return super.toString();
        // Only kind 1 appends the index, between " [" and " ]".
        return ValueUtils.appendIntString(new StringBuilder().append(super.toString()).append(" ["), index, " ]");
    }
}
