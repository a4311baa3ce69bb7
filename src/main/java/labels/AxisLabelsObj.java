package labels;

import app.dimension.AbstractDimensionDisplay;
import app.render.CameraWrapper;
import app.render.GeneratedFont;
import fonts.FontProvider;
import layout.ComponentType;
import layout.LayoutComponent;

/**
 * Three labels, one per axis, that share one font and are placed just outside the dimension shape
 * on screen.
 */
public final class AxisLabelsObj extends AbstractLabelsObj {
    public final FontProvider font;
    public final TextLabelObj xLabel;
    public final TextLabelObj yLabel;
    public final TextLabelObj zLabel;

    /**
     * Each label's opacity starts at 1 and its font is colored once here. This font is disposed in
     * remove().
     */
    public AxisLabelsObj(GeneratedFont fontProvider, pc.a_2 color) {
        this.font = fontProvider;
        this.xLabel = new TextLabelObj(this, fontProvider);
        this.xLabel.text.opacity = 1.0f;
        ((GeneratedFont) this.xLabel.text.font).bitmapFont.setColor(color.a, color.b, color.c, color.d);
        this.yLabel = new TextLabelObj(this, fontProvider);
        this.yLabel.text.opacity = 1.0f;
        ((GeneratedFont) this.yLabel.text.font).bitmapFont.setColor(color.a, color.b, color.c, color.d);
        this.zLabel = new TextLabelObj(this, fontProvider);
        this.zLabel.text.opacity = 1.0f;
        ((GeneratedFont) this.zLabel.text.font).bitmapFont.setColor(color.a, color.b, color.c, color.d);
    }

    @Override
    public final void setAxisLabels(String str, String str2, String str3, String str4) {
        // The same suffix, str4, is appended to every axis value.
        this.xLabel.setText(str + str4);
        this.yLabel.setText(str2 + str4);
        this.zLabel.setText(str3 + str4);
    }

    @Override
    public final void placeLabels(sc.c_2 camera, AbstractDimensionDisplay abstractDimensionDisplay) {
        oc.b_2 center = abstractDimensionDisplay.getShape().getCenter();
        oc.b_2 projectedCenter = ((CameraWrapper) camera).project(center.a_3, center.b, center.c);
        nc.b_2 screenCenter = new nc.b_2(projectedCenter.a_3, projectedCenter.b);
        db.b_2 segments = abstractDimensionDisplay.createDisplayable(camera);
        // This reads segments 0 to 2 with no size check, so a non-empty list must hold at least
        // three entries. Any of them may be null, and that label then stays where it was.
        if (!segments.isEmpty()) {
            placeLabel(this.xLabel, (fa.h_2) segments.get(0), screenCenter, camera);
            placeLabel(this.yLabel, (fa.h_2) segments.get(1), screenCenter, camera);
            placeLabel(this.zLabel, (fa.h_2) segments.get(2), screenCenter, camera);
        }
    }

    public final void placeLabel(TextLabelObj textLabelObj, fa.h_2 segment, nc.b_2 screenCenter, sc.c_2 camera) {
        if (segment != null) {
            lc.d_2 matrix = getMatrix();
            oc.b_2 start = segment.a;
            // t() is applied to the segment's own vectors, so the segment's end points are changed
            // in place.
            start.t(matrix);
            lc.d_2 matrix2 = getMatrix();
            oc.b_2 end = segment.b;
            end.t(matrix2);
            nc.b_2 offset = new nc.b_2();
            oc.b_2 middle = new oc.b_2();
            middle.B(start);
            middle.g(end);
            // Midpoint example: start (0,0,0) and end (2,4,0) give (1,2,0), which is then
            // projected to screen space.
            middle.x(0.5f);
            middle.B(((CameraWrapper) camera).project(middle.a_3, middle.b, middle.c));
            float fX = middle.a_3;
            float fY = middle.b;
            kc.i_2 bounds = textLabelObj.getBounds();
            bounds.a = fX;
            // The bounds are moved to the label's screen point; only their width, c, is used
            // below.
            bounds.b = fY - bounds.d;
            offset.a_3 = fX;
            offset.b = fY;
            offset.m(screenCenter);
            // A zero length happens when the midpoint projects onto the center; the offset is then
            // left unnormalized at zero.
            float fSqrt = (float) Math.sqrt(offset.c());
            if (fSqrt != 0.0f) {
                offset.a_3 /= fSqrt;
                offset.b /= fSqrt;
            }
            // Pushes the label 40 screen units away from the center. For example, direction (-1,0)
            // gives (-40,0) before the width shift.
            offset.e(40.0f);
            // a label pointing left of the center is shifted by its own width
            if ((offset.b * 0.0f) + (offset.a_3 * 1.0f) < 0.0f) {
                offset.a_3 -= bounds.c;
                float y = offset.b;
                offset.b = y;
            }
            float f2 = offset.a_3;
            float f3 = offset.b;
            ((LayoutComponent) textLabelObj.getComponent(ComponentType.LAYOUT)).setPosition(fX + f2, fY + f3);
        }
    }

    /**
     * A single tween value drives the opacity of all three labels.
     */
    @Override
    public final void setValues(float[] fArr) {
        this.xLabel.text.opacity = fArr[0];
        this.yLabel.text.opacity = fArr[0];
        this.zLabel.text.opacity = fArr[0];
    }

    @Override
    public final void getValues(float[] fArr) {
        fArr[0] = this.xLabel.text.opacity;
    }

    @Override
    public final void remove() {
        super.remove();
        ((GeneratedFont) this.font).dispose();
    }
}
