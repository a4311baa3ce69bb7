/*
 * Shows a frustum's width and height in metres as two labels, using a font sized by screen
 * density. The constructor builds the font, a formatter with at most two decimals, and both labels
 * inside a padded widget, then keeps the position component. updateLabels fills or clears the
 * texts and moves that component, and remove frees the generated font.
 */
package app.display;

import app.render.GeneratedFont;
import app.ui4.PaddedWidget;
import app.support.AppHelpers;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import fonts.FontRegistry;
import fonts.FontSpec;
import frustum.Frustum;
import java.text.DecimalFormat;
import labels.Label;
import layouts.LabelLayout;
import placement.ComponentTypes;
import widgets.FontColors;
import widgets.SizeComponent;
import widgets.WidgetComponent;

public final class DimensionsDisplay extends SimpleObj {

    public final GeneratedFont font;
    public final Label widthLabel;
    public final Label heightLabel;
    public final SizeComponent sizeComponent;
    public final DecimalFormat formatter;

    /**
     * Y used for both labels and for the size component; 55 by default.
     */
    public float margin;

    public DimensionsDisplay() {
        super(null);
        this.margin = 55.0F;
        this.setSelectable(false);
        FontRegistry registry = (FontRegistry) AppHelpers.gameService(FontRegistry.class);
        int fontSize = 0;

        // Font size by density bucket: 15 for 0.75, 25 for 1.5, 32 for 2, 42 for 3 and 4, and 22
        // for any other bucket.
        switch(AppHelpers.currentDevice().getDensityBucket()) {
        case DENSITY_0_75:
            fontSize = 15;
            break;
        default:
            fontSize = 22;
            break;
        case DENSITY_1_5:
            fontSize = 25;
            break;
        case DENSITY_2:
            fontSize = 32;
            break;
        case DENSITY_3:
        case DENSITY_4:
            fontSize = 42;
        }

        FontSpec font = FontSpec.create("fonts/Montserrat-Regular.ttf", fontSize, FontColors.DEFAULT, 0.0F, null);
        this.font = new GeneratedFont(font);
        this.formatter = new DecimalFormat();
        // At most two fraction digits, so 1.2345 is shown as 1.23.
        this.formatter.setMaximumFractionDigits(2);
        PaddedWidget link = new PaddedWidget(null);
        LabelLayout layout = new LabelLayout(link, 2);
        this.widthLabel = new Label(layout, this.font);
        this.widthLabel.setText("Largeur : ");
        this.widthLabel.setBounds(150.0F, this.margin);
        this.heightLabel = new Label(layout, this.font);
        this.heightLabel.setText("Hauteur : ");
        this.heightLabel.setBounds(450.0F, this.margin);
        ComponentManager.addComponentsTo(this, new WidgetComponent(link));
        // The position component is looked up only after the widget component has been attached.
        this.sizeComponent = (SizeComponent)this.getComponent(ComponentTypes.POSITION);
    }

    public final void updateLabels(final Frustum frustum) {
        Label heightLabel = this.heightLabel;
        Label widthLabel = this.widthLabel;
        SizeComponent sizeComponent = this.sizeComponent;
        String width;
        // With no frustum, an invalid one, or while hidden, the labels go back to their bare
        // captions and the component returns to its origin x.
        if (frustum == null || !frustum.isValid()  || !getVisibility()) {
            sizeComponent.setPosition(sizeComponent.origin.x, this.margin);
            widthLabel.setText("Largeur : ");
            heightLabel.setText("Hauteur : ");
            return;
        }

        // Frustum units are divided by 1000 to give metres, so a size of 2500 shows as 2.5.
        width = this.formatter.format((double)(frustum.getSize().x / 1000.0F));
        float maxY = frustum.getMax().y;
        // Height uses the frustum's top y, and zero or negative values show as 0.
        String height = this.formatter.format((double)(maxY <= 0.0F ? 0.0F : maxY / 1000.0F));
        sizeComponent.setPosition(150.0F, this.margin);
        widthLabel.setText("Largeur : " + width + " m");
        heightLabel.setText("Hauteur : " + height + " m");
    }

    @Override
    public final void remove() {
        super.remove();
        // The generated font is owned here and is freed after the base removal.
        this.font.dispose();
    }

}
