/*
 * Kind 0 copies two colours into the front and back of a PoiStyle. Any other kind writes three
 * rectangles into the static ShadeColors shades and the scale handler's normal view: view sets the
 * visible shade, fromView the focused shade, and toView both the hidden shade and a new
 * NormalView. The neutral shade follows the hidden one only while a point is selected. The shades
 * are changed in place, so every holder of them sees the new values, and there is no rollback.
 */
package app.command;

import com.badlogic.gdx.math.Rectangle;
import app.commands.Command;
import app.layout.NormalView;
import app.geometry.Color2;
import app.placement.RoomPlacementController;
import app.placement.TrackingController;
import app.poi.PoiStyle;
import app.scene5.PoiSelectionController;
import app.scene.animation.ShadeColors;

public final class ViewConfigCommand extends Command {
    /**
     * The three views are untyped; kind 0 expects Color2 colours and a PoiStyle view, any other
     * kind expects screen rectangles (the shades of ShadeColors).
     */
    public Object fromView = null;
    public final int kind;
    public Object toView = null;
    public Object view = null;

    /**
     * Kind 1 is named Screen Dimension; every other kind, including 0, is named CmdConfigPOIColor.
     */
    public ViewConfigCommand(int i) {
        this.kind = i;
        if (i != 1) {
            this.name = "CmdConfigPOIColor";
        } else {
            this.name = "Screen Dimension";
        }
    }

    @Override
    public void rollback(TrackingController trackingController) {
    }

    @Override
    public void run(TrackingController trackingController) {
        // Set to 1 when a point is selected, which makes the neutral shade take the hidden
        // rectangle too.
        int i = 0;
        switch (this.kind) {
            case 0:
                Color2 frontColor = (Color2) this.fromView;
                Color2 backColor = (Color2) this.toView;
                ((PoiStyle) this.view).front.set(frontColor);
                ((PoiStyle) this.view).back.set(backColor);
                return;
            default:
                Rectangle rgba = (Rectangle) this.view;
                // Each getClass() call only makes a null receiver throw at that point.
                trackingController.getClass();
                Rectangle visibleShade = ShadeColors.shadeWhenVisible;
                visibleShade.getClass();
                // Fields are copied one by one, so the shared rectangle object itself stays the
                // same.
                visibleShade.x = rgba.x;
                visibleShade.y = rgba.y;
                visibleShade.width = rgba.width;
                visibleShade.height = rgba.height;
                RoomPlacementController roomPlacementController = trackingController.ticketHandler;
                roomPlacementController.snapper.getClass();
                Rectangle from = (Rectangle) this.fromView;
                Rectangle focusedShade = ShadeColors.shadeWhenFocused;
                focusedShade.x = from.x;
                focusedShade.y = from.y;
                focusedShade.width = from.width;
                focusedShade.height = from.height;
                roomPlacementController.snapper.getClass();
                Rectangle to = (Rectangle) this.toView;
                // The normal view is a new object built from toView's x, y, width and height.
                NormalView normalView = new NormalView(to.x, to.y, to.width, to.height);
                if (((PoiSelectionController) trackingController.poiSet.findByClass(PoiSelectionController.class)).selection.selectedPoi != null) {
                    i = 1;
                }
                Rectangle hiddenShade = ShadeColors.shadeWhenHidden;
                // The hidden shade is replaced with the current rectangle on each run.
                hiddenShade.set(to);
                if (i != 0) {
                    // With a point selected, toView (0, 0, 100, 50) leaves both the hidden and the
                    // neutral shade at (0, 0, 100, 50).
                    ShadeColors.neutralShade.set(hiddenShade);
                }
                // This kind expects sceneScaleHandler to be set, and passes it the normal view
                // last.
                trackingController.sceneScaleHandler.setScreenNormalView(normalView);
                return;
        }
    }
}
