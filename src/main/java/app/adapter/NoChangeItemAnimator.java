/*
 * A DefaultItemAnimator with change animations switched off.
 */
package app.adapter;

import androidx.recyclerview.widget.DefaultItemAnimator;

public final class NoChangeItemAnimator extends DefaultItemAnimator {
    public NoChangeItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
