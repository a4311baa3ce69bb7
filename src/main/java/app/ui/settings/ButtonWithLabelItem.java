package app.ui.settings;

import android.view.View;

/**
 * Settings row with a label above one button; the label may carry a colour resource (0 for the
 * default colour), and the button may be disabled.
 */
public final class ButtonWithLabelItem extends SettingItem {
    public final String label;
    public final String buttonText;
    public final View.OnClickListener buttonListener;
    public final boolean enabled;
    public final int index;

    public ButtonWithLabelItem(int id, String label, String buttonText, View.OnClickListener buttonListener, boolean enabled, int index) {
        super(ItemType.BUTTON_WITH_LABEL, id);
        this.label = label;
        this.buttonText = buttonText;
        this.buttonListener = buttonListener;
        this.enabled = enabled;
        this.index = index;
    }

    public ButtonWithLabelItem(int id, String label, String buttonText, View.OnClickListener buttonListener) {
        this(id, label, buttonText, buttonListener, true, 0);
    }
}
