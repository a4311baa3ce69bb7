/*
 * Abstract base for part-chooser adapters that records whether rows are selectable and a mutable
 * photo fit style, which starts as FIT_CENTER. A class-wide table, built once at class load, holds
 * one Glide error-placeholder option set per PhotoFitStyle.
 */
package app.chooser.sections;

import androidx.fragment.app.Fragment;

import app.adapter.BaseItemAdapter;
import app.ui5.PhotoStyles;
import app.util2.PhotoFitStyle;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
public abstract class BasePartChooserAdapter extends BaseItemAdapter {
    public final boolean selectable;
    public PhotoFitStyle imageScaleType;
    /**
     * Unordered HashMap keyed by PhotoFitStyle; each entry loads at 75% of the target size,
     * fit-centred and without animation, on top of that style's own options.
     */
    public static final HashMap errorPlaceholders;

    public BasePartChooserAdapter(Fragment context, boolean selectable) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.selectable = selectable;
        this.imageScaleType = PhotoFitStyle.FIT_CENTER;
    }

    public static final Map getErrorPlaceholders() {
        return errorPlaceholders;
    }

    static {
        errorPlaceholders = new HashMap();
        for (PhotoFitStyle photoFitStyle : PhotoFitStyle.values()) {
            BaseRequestOptions errorOptions = PhotoStyles.createPhotoStyleOptions(photoFitStyle).sizeMultiplier(0.75f).fitCenter().dontAnimate();
            Intrinsics.checkNotNullExpressionValue(errorOptions, "error(...)");
            errorPlaceholders.put(photoFitStyle, errorOptions);
        }
    }
}
