/*
 * Places three text labels at the projected midpoints of a dimension display's first three
 * segments, each centered horizontally on its point. Unlike the axis variant, it does not push
 * labels away from a center. The labels draw with a font built from the given font's spec, which
 * this object owns and disposes in remove. Opacity is the single tween value.
 */
package labels;

import com.talrerel.toolbox.editiontools.component_manager.ComponentHolder;

import app.dimension.AbstractDimensionDisplay;
import app.render.CameraWrapper;
import app.render.GeneratedFont;
import layout.ComponentType;
import overlay.OverlayComponent;
import camera.FovAdjustable;
import app.geometry.Vector32;
import app.geometry2.Matrix42;
import collection.InnerArray;
import frustum.Segment;
import com.badlogic.gdx.math.Rectangle;

public final class ThreeTextLabelsObj extends AbstractLabelsObj {
    public final TextLabelObj[] labels = new TextLabelObj[3];
    /**
     * A separate GeneratedFont made from the caller's fontSpec, so disposing it in remove leaves
     * the caller's font untouched.
     */
    public final GeneratedFont model;
    /**
     * Static, so every instance shares it. placeLabel overwrites it on each call, and its value
     * holds only during that call.
     */
    public static final Vector32 scratchVector = new Vector32();

    public ThreeTextLabelsObj(GeneratedFont fontProvider) {
        this.model = new GeneratedFont(fontProvider.fontSpec);
        int i = 0;
        // Fills all three slots; each label is a child of this object and draws with model.
        while (true) {
            TextLabelObj[] textLabelObjArr = this.labels;
            if (i < textLabelObjArr.length) {
                textLabelObjArr[i] = new TextLabelObj(this, this.model);
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public final void setAxisLabels(String str, String str2, String str3, String str4) {
        this.labels[0].setText(str + str4);
        this.labels[1].setText(str2 + str4);
        this.labels[2].setText(str3 + str4);
    }

    @Override
    public final void placeLabels(FovAdjustable camera, AbstractDimensionDisplay abstractDimensionDisplay) {
        InnerArray segments = abstractDimensionDisplay.createDisplayable(camera);
        // When the segment list is non-empty, entries 0, 1 and 2 go to labels 0, 1 and 2. Null
        // entries are skipped.
        if (!segments.isEmpty()) {
            placeLabel(camera, (Segment) segments.get(0), 0);
            placeLabel(camera, (Segment) segments.get(1), 1);
            placeLabel(camera, (Segment) segments.get(2), 2);
        }
    }

    public final void placeLabel(FovAdjustable camera, Segment segment, int i) {
        if (segment != null) {
            Matrix42 matrix = getMatrix();
            Vector32 start = segment.start;
            // The endpoints are transformed by this object's matrix before the midpoint is taken.
            start.mul(matrix);
            Matrix42 matrix2 = getMatrix();
            Vector32 end = segment.end;
            end.mul(matrix2);
            // midpoint of the segment
            scratchVector.set(start);
            // The midpoint is start plus half of (end minus start): start (0, 0, 0) and end (2, 4,
            // 0) give (1, 2, 0).
            Vector32 halfDelta = end.copy();
            halfDelta.sub(start);
            halfDelta.scale(0.5f);
            scratchVector.add(halfDelta);
            Vector32 projected = ((CameraWrapper) camera).project(scratchVector.x, scratchVector.y, scratchVector.z);
            TextLabelObj[] textLabelObjArr = this.labels;
            Rectangle bounds = textLabelObjArr[i].getBounds();
            ComponentHolder holder = textLabelObjArr[i];
            // The label's x is shifted left by half its layout width to center it: projected x 200
            // with width 60 gives 170. The y is the projected y, unchanged.
            float fX = projected.x - bounds.width * 0.5f;
            float fY = projected.y;
            ((OverlayComponent) holder.getComponent(ComponentType.LAYOUT)).setPosition(fX, fY);
        }
    }

    @Override
    public final void setValues(float[] fArr) {
        this.labels[0].text.opacity = fArr[0];
        this.labels[1].text.opacity = fArr[0];
        this.labels[2].text.opacity = fArr[0];
    }

    @Override
    public final void getValues(float[] fArr) {
        fArr[0] = this.labels[0].text.opacity;
    }

    @Override
    public final void remove() {
        super.remove();
        this.model.dispose();
    }
}
