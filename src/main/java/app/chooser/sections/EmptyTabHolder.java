/*
 * Tab holder without views of its own; ChooserTabItem creates it for empty rows and binds nothing
 * to it.
 */
package app.chooser.sections;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class EmptyTabHolder extends BaseTabHolder {
    public EmptyTabHolder(View itemView, FlexibleAdapter adapter) {
        super(itemView, adapter);
    }
}
