// Stand-in for Material components' com.google.android.material.textfield.TextInputLayout
// (not served on Maven Central): a vertical layout holding one EditText (inside an input frame,
// as the real one does), with a hint (shown in the box) and an error line.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    private EditText editText;
    private CharSequence hint;
    private boolean hintEnabled = true;
    private CharSequence error;
    private TextView errorView;
    private final android.widget.FrameLayout inputFrame;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        inputFrame = new android.widget.FrameLayout(context);
        super.addView(inputFrame, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            hint = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint");
            if (hint != null && hint.toString().startsWith("@")) {
                int id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "hint", 0);
                hint = id != 0 ? context.getText(id) : null;
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            inputFrame.addView(child, new android.widget.FrameLayout.LayoutParams(params.width, params.height));
        } else {
            super.addView(child, index, params);
        }
        if (editText == null) {
            editText = findEditText(child);
            if (editText != null) applyHint();
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The box shows the hint: as the floating label when the hint is enabled, and as its own hint
     * when not (the library then moves the layout's hint into the box).
     */
    private void applyHint() {
        if (editText != null) editText.setHint(hint);
    }

    public EditText getEditText() {
        return editText;
    }

    public CharSequence getHint() {
        return hintEnabled ? hint : null;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        applyHint();
    }

    public void setHint(int resId) {
        setHint(getContext().getText(resId));
    }

    public boolean isHintEnabled() {
        return hintEnabled;
    }

    public void setHintEnabled(boolean enabled) {
        this.hintEnabled = enabled;
        applyHint();
    }

    public CharSequence getError() {
        return error;
    }

    /** Shows the error under the field; null or empty hides it. */
    public void setError(CharSequence error) {
        this.error = error;
        boolean show = error != null && error.length() > 0;
        if (show && errorView == null) {
            errorView = new TextView(getContext());
            errorView.setTextColor(0xFFB00020);
            super.addView(errorView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (errorView != null) {
            errorView.setText(show ? error : null);
            errorView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (editText != null) editText.setEnabled(enabled);
    }
}
