package app.command;

import app.colors.Rgba;
import app.commands.Command;
import app.geometry.Color2;
import app.placement.RoomPlacementController;
import app.placement.TrackingController;
import app.poi.PoiStyle;
import app.scene5.PoiSelectionController;
import app.scene.animation.ShadeColors;

public final class ViewConfigCommand extends Command {
    /**
     * The three views are untyped; kind 0 expects Color2 colours and a PoiStyle view, any other
     * kind expects Rgba colours.
     */
    public Object fromView = null;
    public final int kind;
    public Object toView = null;
    public Object view = null;

    /**
     * Kind 0 and any kind other than 1 get the POI colour name.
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
        int i = 0;
        switch (this.kind) {
            case 0:
                Color2 frontColor = (Color2) this.fromView;
                Color2 backColor = (Color2) this.toView;
                ((PoiStyle) this.view).front.set(frontColor);
                ((PoiStyle) this.view).back.set(backColor);
                return;
            default:
                Rgba rgba = (Rgba) this.view;
                // These getClass calls only force a NullPointerException when the receiver is
                // null.
                trackingController.getClass();
                Rgba visibleShade = ShadeColors.shadeWhenVisible;
                visibleShade.getClass();
                visibleShade.r = rgba.r;
                visibleShade.g = rgba.g;
                visibleShade.b = rgba.b;
                visibleShade.a = rgba.a;
                RoomPlacementController roomPlacementController = trackingController.ticketHandler;
                roomPlacementController.snapper.getClass();
                Rgba from = (Rgba) this.fromView;
                Rgba focusedShade = ShadeColors.shadeWhenFocused;
                focusedShade.r = from.r;
                focusedShade.g = from.g;
                focusedShade.b = from.b;
                focusedShade.a = from.a;
                roomPlacementController.snapper.getClass();
                Rgba to = (Rgba) this.toView;
                Rgba normalView = new Rgba(to.r, to.g, to.b, to.a);
                // i records whether a POI is selected at this moment.
                if (((PoiSelectionController) trackingController.poiSet.findByClass(PoiSelectionController.class)).selection.selected != null) {
                    i = 1;
                }
                Rgba hiddenShade = ShadeColors.shadeWhenHidden;
                // The hidden shade is added to, not replaced, so repeated runs accumulate.
                hiddenShade.add(normalView);
                if (i != 0) {
                    // The neutral shade is applied only while a POI is selected.
                    ShadeColors.neutralShade.apply(hiddenShade);
                }
                trackingController.sceneScaleHandler.setScreenNormalView(normalView);
                return;
        }
    }
}
