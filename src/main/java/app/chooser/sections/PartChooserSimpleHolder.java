/*
 * Chooser holder that adds nothing to AbstractChooserHolder beyond passing the view and adapter
 * up.
 */
package app.chooser.sections;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class PartChooserSimpleHolder extends AbstractChooserHolder {
    public PartChooserSimpleHolder(View itemView, FlexibleAdapter adapter) {
        super(itemView, adapter);
    }
}
