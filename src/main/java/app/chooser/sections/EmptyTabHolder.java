package app.chooser.sections;

import android.view.View;

import ed.n_2;

/**
 * Holder for empty tab rows, with no views of its own.
 */
public final class EmptyTabHolder extends BaseTabHolder {
    public EmptyTabHolder(View itemView, n_2 adapter) {
        super(itemView, adapter);
    }
}
