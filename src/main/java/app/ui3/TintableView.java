/*
 * Views that accept tint colour lists for the background, the drawable and the top colour.
 */
package app.ui3;

import android.content.res.ColorStateList;

public interface TintableView {
    boolean isTintEnabled();

    void setBackgroundTint(ColorStateList colors);

    void setDrawableTint(ColorStateList colors);

    void setTopColor(ColorStateList colors);
}
