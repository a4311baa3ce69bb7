/*
 * Places three text labels, one per axis segment of a dimension display, in screen space around
 * the projected center of the display's shape. placeLabels projects the center and asks the
 * display for its segments. placeLabel then anchors each label at the projected midpoint of its
 * segment and pushes it 40 units outward from the center. Opacity is the single tween value and
 * applies to all three labels. The font passed to the constructor is colored here and disposed by
 * remove.
 */
package labels;

import app.dimension.AbstractDimensionDisplay;
import app.render.CameraWrapper;
import app.render.GeneratedFont;
import fonts.FontProvider;
import layout.ComponentType;
import overlay.OverlayComponent;
import camera.FovAdjustable;
import app.geometry.Color2;
import app.geometry.Vec2;
import app.geometry.Vector32;
import app.geometry2.Matrix42;
import collection.InnerArray;
import frustum.Segment;
import com.badlogic.gdx.math.Rectangle;

public final class AxisLabelsObj extends AbstractLabelsObj {
    public final FontProvider font;
    public final TextLabelObj xLabel;
    public final TextLabelObj yLabel;
    public final TextLabelObj zLabel;

    /**
     * Each label starts fully opaque, and its text font is cast to GeneratedFont and given the
     * RGBA components of the requested color.
     */
    public AxisLabelsObj(GeneratedFont fontProvider, Color2 color) {
        this.font = fontProvider;
        this.xLabel = new TextLabelObj(this, fontProvider);
        this.xLabel.text.opacity = 1.0f;
        ((GeneratedFont) this.xLabel.text.font).font.setColor(color.red, color.green, color.blue, color.alpha);
        this.yLabel = new TextLabelObj(this, fontProvider);
        this.yLabel.text.opacity = 1.0f;
        ((GeneratedFont) this.yLabel.text.font).font.setColor(color.red, color.green, color.blue, color.alpha);
        this.zLabel = new TextLabelObj(this, fontProvider);
        this.zLabel.text.opacity = 1.0f;
        ((GeneratedFont) this.zLabel.text.font).font.setColor(color.red, color.green, color.blue, color.alpha);
    }

    @Override
    public final void setAxisLabels(String str, String str2, String str3, String str4) {
        // The fourth string is appended to each axis value, e.g. ("120", "80", "60", " cm") gives
        // "120 cm", "80 cm" and "60 cm".
        this.xLabel.setText(str + str4);
        this.yLabel.setText(str2 + str4);
        this.zLabel.setText(str3 + str4);
    }

    @Override
    public final void placeLabels(FovAdjustable camera, AbstractDimensionDisplay abstractDimensionDisplay) {
        Vector32 center = abstractDimensionDisplay.getShape().getCenter();
        // The center is projected through the camera once and reused as the reference point that
        // every label is pushed away from.
        Vector32 projectedCenter = ((CameraWrapper) camera).project(center.x, center.y, center.z);
        Vec2 screenCenter = new Vec2(projectedCenter.x, projectedCenter.y);
        InnerArray segments = abstractDimensionDisplay.createDisplayable(camera);
        // A non-empty result is read at indices 0, 1 and 2 for x, y and z. A null entry leaves
        // that label where it was.
        if (!segments.isEmpty()) {
            placeLabel(this.xLabel, (Segment) segments.get(0), screenCenter, camera);
            placeLabel(this.yLabel, (Segment) segments.get(1), screenCenter, camera);
            placeLabel(this.zLabel, (Segment) segments.get(2), screenCenter, camera);
        }
    }

    public final void placeLabel(TextLabelObj textLabelObj, Segment segment, Vec2 screenCenter, FovAdjustable camera) {
        if (segment != null) {
            Matrix42 matrix = getMatrix();
            Vector32 start = segment.start;
            // Both endpoints are transformed by this object's matrix before the midpoint is taken.
            start.mul(matrix);
            Matrix42 matrix2 = getMatrix();
            Vector32 end = segment.end;
            end.mul(matrix2);
            Vec2 offset = new Vec2();
            Vector32 middle = new Vector32();
            middle.set(start);
            middle.add(end);
            middle.scale(0.5f);
            // The midpoint is projected through the camera, and its x and y become the label's
            // anchor.
            middle.set(((CameraWrapper) camera).project(middle.x, middle.y, middle.z));
            float fX = middle.x;
            float fY = middle.y;
            Rectangle bounds = textLabelObj.getBounds();
            bounds.x = fX;
            bounds.y = fY - bounds.height;
            offset.x = fX;
            offset.y = fY;
            offset.sub(screenCenter);
            // The anchor-minus-center vector is normalized. When the anchor equals the center, the
            // length is zero, the division is skipped and the offset stays zero, so the label sits
            // on its anchor.
            float fSqrt = (float) Math.sqrt(offset.lengthSquared());
            if (fSqrt != 0.0f) {
                offset.x /= fSqrt;
                offset.y /= fSqrt;
            }
            // Example: anchor (100, 50) and center (200, 50) give (-100, 0), which normalizes to
            // (-1, 0) and scales to (-40, 0).
            offset.scale(40.0f);
            // a label pointing left of the center is shifted by its own width
            if ((offset.y * 0.0f) + (offset.x * 1.0f) < 0.0f) {
                // Continuing the example with a label 30 wide, the offset becomes (-70, 0), and
                // the label is positioned at (30, 50).
                offset.x -= bounds.width;
                float y = offset.y;
                offset.y = y;
            }
            float f2 = offset.x;
            float f3 = offset.y;
            ((OverlayComponent) textLabelObj.getComponent(ComponentType.LAYOUT)).setPosition(fX + f2, fY + f3);
        }
    }

    @Override
    public final void setValues(float[] fArr) {
        // The tween drives one value: fArr[0] becomes the opacity of all three labels.
        this.xLabel.text.opacity = fArr[0];
        this.yLabel.text.opacity = fArr[0];
        this.zLabel.text.opacity = fArr[0];
    }

    @Override
    public final void getValues(float[] fArr) {
        // All labels share one opacity, so the first label's value stands for the whole set.
        fArr[0] = this.xLabel.text.opacity;
    }

    @Override
    public final void remove() {
        // After the base removal, the constructor's font is disposed, so that font belongs to this
        // object and must not be used elsewhere afterwards.
        super.remove();
        ((GeneratedFont) this.font).dispose();
    }
}
