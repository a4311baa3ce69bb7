package app.chooser.sections;

import android.view.View;

import ed.n_2;

/**
 * Chooser holder with no extra views, used where only the root view is needed.
 */
public final class PartChooserSimpleHolder extends AbstractChooserHolder {
    public PartChooserSimpleHolder(View itemView, n_2 adapter) {
        super(itemView, adapter);
    }
}
