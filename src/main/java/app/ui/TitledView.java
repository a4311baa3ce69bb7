/*
 * Views that take a title and, as ErrorListener, receive error events.
 */
package app.ui;

import app.message.ErrorListener;

public interface TitledView extends ErrorListener {
    void setTitle(CharSequence title);
}
