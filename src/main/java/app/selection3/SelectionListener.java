/*
 * Three callbacks, each given the SelectionHelper; release undoes what activate sets up.
 */
package app.selection3;

import app.selection2.SelectionHelper;

public interface SelectionListener {
    public void activate(final SelectionHelper selectionHelper);
    public void update(final SelectionHelper selectionHelper1);
    public void release(final SelectionHelper selectionHelper2);
}
