package com.talrerel.osmose.android.util.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;

/**
 * The app's text view, a plain TextView under the name its layouts use.
 */
public class TalrerelTextView extends TextView {
    public TalrerelTextView(Context context) {
        super(context);
    }

    public TalrerelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TalrerelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Set on rows whose text is drawn with the catalog's symbols font. */
    public boolean useSymbolFont;

    /** Draws the text with the font in that file (the catalog's symbols font); null keeps the current one. */
    public void setFont(File font) {
        if (font != null && font.exists()) {
            setTypeface(Typeface.createFromFile(font));
        }
    }

    /** Draws the text with the bundled font at that asset path (e.g. fonts/general.ttf); a missing font keeps the current one. */
    public void setFont(String fontName) {
        if (fontName == null || fontName.isEmpty()) return;
        try {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontName));
        } catch (RuntimeException e) {
            // The font is not bundled: the default typeface stays.
        }
    }
}
