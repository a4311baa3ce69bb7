package labels;

import com.talrerel.toolbox.editiontools.component_manager.ComponentHolder;

import app.dimension.AbstractDimensionDisplay;
import app.render.CameraWrapper;
import app.render.GeneratedFont;
import layout.ComponentType;
import layout.LayoutComponent;

/**
 * Three text labels, each centered on the screen midpoint of its segment, using a font this object
 * owns.
 */
public final class ThreeTextLabelsObj extends AbstractLabelsObj {
    public final TextLabelObj[] labels = new TextLabelObj[3];
    public final GeneratedFont model;
    /**
     * This scratch vector is shared by every instance, so placement must not run on several
     * threads at once.
     */
    public static final oc.b_2 scratchVector = new oc.b_2();

    public ThreeTextLabelsObj(GeneratedFont fontProvider) {
        // A copy of the font is built from the given config, so disposing it in remove() does not
        // affect the caller's font.
        this.model = new GeneratedFont(fontProvider.config);
        int i = 0;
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
    public final void placeLabels(sc.c_2 camera, AbstractDimensionDisplay abstractDimensionDisplay) {
        db.b_2 segments = abstractDimensionDisplay.createDisplayable(camera);
        // A non-empty list must hold at least three segments; a null segment leaves its label
        // unmoved.
        if (!segments.isEmpty()) {
            placeLabel(camera, (fa.h_2) segments.get(0), 0);
            placeLabel(camera, (fa.h_2) segments.get(1), 1);
            placeLabel(camera, (fa.h_2) segments.get(2), 2);
        }
    }

    public final void placeLabel(sc.c_2 camera, fa.h_2 segment, int i) {
        if (segment != null) {
            lc.d_2 matrix = getMatrix();
            oc.b_2 start = segment.a;
            // The segment's end points are transformed in place by the object matrix.
            start.t(matrix);
            lc.d_2 matrix2 = getMatrix();
            oc.b_2 end = segment.b;
            end.t(matrix2);
            // midpoint of the segment
            scratchVector.B(start);
            // h() gives a copy of end, so subtracting start here leaves end itself unchanged.
            oc.b_2 halfDelta = end.h();
            halfDelta.E(start);
            halfDelta.x(0.5f);
            scratchVector.g(halfDelta);
            oc.b_2 projected = ((CameraWrapper) camera).project(scratchVector.a_3, scratchVector.b, scratchVector.c);
            TextLabelObj[] textLabelObjArr = this.labels;
            kc.i_2 bounds = textLabelObjArr[i].getBounds();
            ComponentHolder holder = textLabelObjArr[i];
            // Centers the label horizontally: width 20 at x 100 gives 90.
            float fX = projected.a_3 - bounds.c * 0.5f;
            float fY = projected.b;
            ((LayoutComponent) holder.getComponent(ComponentType.LAYOUT)).setPosition(fX, fY);
        }
    }

    /**
     * A single tween value sets the opacity of all three labels.
     */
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
