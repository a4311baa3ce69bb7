/*
 * Builds a non-selectable on-screen statistics panel and refreshes it from the shared static
 * counters of UpdateCall and TimedOperation. The constructor lays out a title, one name label and
 * one value label for every constant of both enums, a marker-state label and, when a tracker is
 * given, two AR-state labels fed by the tracker's subjects through EventObserver. It also adds two
 * lines across the screen. After that, update rewrites the value labels at most once per second,
 * using the maps filled in the constructor.
 */
package app.stats;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import fonts.FontRegistry;
import fonts.FontSpec;
import camera.FovAdjustable;
import app.geometry.Color2;
import graphics.Palette;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import labels.StatLabel;
import layout.ColumnLayout;
import layout.RowLayout;
import lines.LineBuilder;
import app.geometry.Vector32;
import app.observable.BehaviorSubject;
import panels.PanelComponent;
import app.core2.DeviceInfo2;
import app.svg2.PoseTracker;
import scene.render.SceneRenderer;
import scene.render.Representation3D;
import app.render.GeneratedFont;
import app.ui4.PaddedWidget;
import app.ui4.TextWidget;

public final class StatsNotifier extends SimpleObj {

    public static final Color2 TEXT_COLOR = new Color2(1.0f, 0.0f, 0.0f, 0.7f);
    /**
     * Holds only the value label of each constant, filled in the constructor, so update can
     * rewrite the numbers without touching the name labels.
     */
    public final EnumMap<UpdateCall, StatLabel> callStats = new EnumMap<>(UpdateCall.class);
    public final EnumMap<TimedOperation, StatLabel> timeStats = new EnumMap<>(TimedOperation.class);
    public final PoseTracker stateSource;
    /**
     * Starts at 0, so the first update call always refreshes the labels.
     */
    public long lastUpdate;

    public StatsNotifier(final PoseTracker arTracker) {
        super(null);
        setName("StatsNotifier");

        this.stateSource = arTracker;

        final DeviceInfo2 dev = app.support.AppHelpers.currentDevice();
        final int text_disp_width = (int) dev.getWidth();
        final int text_disp_height = (int) dev.getHeight();

        setSelectable(false);
        final PaddedWidget reset = new PaddedWidget(null);

        final FontRegistry fontRegistry = (FontRegistry) app.support.AppHelpers.gameService(FontRegistry.class);
        final GeneratedFont font = fontRegistry.loadFont(FontSpec.create("fonts/Montserrat-Regular.ttf", 22, Palette.text, 0.0f, null));
        final TextWidget titre_label = new TextWidget(reset, font, "Computation statistics");
        final ColumnLayout col = new ColumnLayout(titre_label, 2);
        callStats.clear();
        final TextWidget fps1 = new TextWidget(col, font, "Number of calls by seconds");
        final RowLayout val_row = new RowLayout(fps1);
        for (final UpdateCall c : UpdateCall.values()) {
            // The name label is not kept: only the value label after it changes later.
            new StatLabel(val_row, font, c.getFancyName() + ": ");
            callStats.put(c, new StatLabel(val_row, font, "0"));
        }
        timeStats.clear();
        final TextWidget fps2 = new TextWidget(col, font, "Operations Elapsed time");
        final RowLayout val_row2 = new RowLayout(fps2);
        for (final TimedOperation c : TimedOperation.values()) {
            new StatLabel(val_row2, font, c.getFancyName() + ": ");
            timeStats.put(c, new StatLabel(val_row2, font, "0"));
        }

        // Subtracting the title's own height puts its top edge at 90% of the screen height; with a
        // height of 1000 and a title 40 high, y is 860.
        titre_label.setPosition(0, 0.9f * text_disp_height - titre_label.size.y);
        final TextWidget markerStatus_label = new TextWidget(reset, font, "Marker State");
        final ColumnLayout markerCol = new ColumnLayout(markerStatus_label, 2);
        final StatLabel markerStatusValue_label = new StatLabel(markerCol, font, "No Marker");
        markerStatus_label.setPosition(0, 0.1f * text_disp_height);

        // Without a tracker the AR section is skipped; each of the two subjects then drives its
        // own label, and its values must be enums for EventObserver's cast.
        if (arTracker != null) {
            final TextWidget arEngine = new TextWidget(reset, font, "AR Tracking State");
            final ColumnLayout arCol = new ColumnLayout(arEngine, 2);
            ((BehaviorSubject) arTracker.jsEnablePageLoadTime).subscribe(new EventObserver(new StatLabel(arCol, font)));
            ((BehaviorSubject) arTracker.textView).subscribe(new EventObserver(new StatLabel(arCol, font)));
            // x is the screen width minus the column width, which right-aligns the AR block with
            // the title row's height.
            arEngine.setPosition(text_disp_width - arEngine.size.x, 0.9f * text_disp_height - arEngine.size.y);
        }

        ComponentManager.addComponentsTo(this, new PanelComponent(reset));

        // Both lines share the same two points, moved before the second line is added.
        final LineBuilder cut = new LineBuilder(1);
        // The coordinates are centred on the origin at z -1; with an 800 by 600 screen, the first
        // line runs from (-400, 300) to (400, 270) and the second from (-400, -270) to (400,
        // -300).
        final float left = -text_disp_width * 0.5f;
        final float top = text_disp_height * 0.5f;
        final Vector32 start = new Vector32(left, top, -1.0f);
        final float right = text_disp_width * 0.5f;
        final Vector32 end = new Vector32(right, top - 30.0f, -1.0f);
        cut.addLine(start, end, TEXT_COLOR);
        final float bottom = -text_disp_height * 0.5f;
        start.set(left, 30.0f + bottom, -1.0f);
        end.set(right, bottom, -1.0f);
        cut.addLine(start, end, TEXT_COLOR);
        ComponentManager.addComponentsTo(this, cut);
        // If a render component is registered under SceneRenderer.renderKey, it is hidden; when
        // there is none, nothing happens.
        final Representation3D m = (Representation3D) getComponent(SceneRenderer.renderKey);
        if (m != null) {
            m.visible = false;
        }
    }

    @Override
    public final void update(final FovAdjustable frameContext) {
        super.update(frameContext);
        // The labels are refreshed only when more than 1000 ms have passed since the last refresh,
        // whatever the frame rate.
        if (System.currentTimeMillis() > lastUpdate + 1000 /*ms*/) {
            lastUpdate = System.currentTimeMillis();
            // The unmodifiable wrapper gives a read-only view for iteration; the labels are still
            // changed through setText.
            for (final Map.Entry<UpdateCall,StatLabel> call : Collections.unmodifiableMap(callStats).entrySet()) {
                final UpdateCall key = call.getKey();
                final StatLabel value = call.getValue();
                String val_text = String.valueOf(key.getUpdateFrequency());
                int dot = val_text.indexOf('.');
                // Keeps at most one digit after the point; since the frequency holds a whole
                // count, "12.0" stays "12.0".
                if (dot > 0) val_text = val_text.substring(0, Math.min(val_text.length(), dot + 2));
                value.setText(val_text);
            }
            for (final Map.Entry<TimedOperation,StatLabel> call : Collections.unmodifiableMap(timeStats).entrySet()) {
                final TimedOperation key = call.getKey();
                final StatLabel value = call.getValue();
                String val_text = String.valueOf(key.getElapsedTime());
                int dot = val_text.indexOf('.');
                // Keeps up to five decimals, so "0.0166666" becomes "0.01666". Values in
                // scientific notation such as "1.2E-4" are left whole, so the exponent is not cut
                // off.
                if (dot > 0 && val_text.indexOf('E') < 0) val_text = val_text.substring(0, Math.min(val_text.length(), dot + 6));
                value.setText(val_text);
            }
        }
    }
}
