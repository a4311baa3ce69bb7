package com.talrerel.osmose.android.util.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;
import java.util.regex.Pattern;

import net.Compat;

/**
 * The app's text view: a TextView under the name its layouts use, which shows the app's HTML texts
 * (those Model.formatText marks with tags, e.g. the recap's "<b>Ref. :</b> MER-TIVO") formatted.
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

    /** An HTML tag, such as those of Model.formatText (<b>, </b>, <i>). */
    private static final Pattern TAG = Pattern.compile("</?[a-zA-Z][^<>]*>");

    /** A plain text holding HTML tags is shown formatted (its line breaks kept); any other text as it is. */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text instanceof String && TAG.matcher(text).find()) {
            text = Compat.fromHtml(((String) text).replace("\n", "<br>"));
        }
        super.setText(text, type);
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
