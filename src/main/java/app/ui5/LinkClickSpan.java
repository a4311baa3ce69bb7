/*
 * Span that draws its text in a given color and, when tapped, hands its target item to the
 * listener's onItemSelected.
 */
package app.ui5;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.configurator.MainScreen;
import app.configurator.ScreenPresenter;
import app.ui2.ItemSelectionHandler;
import app.navigation.DisplayableItem;

/**
 * Allow to handle clicks of a single {@link DisplayableItem} in non-hyperlinks strings.
 */
public final class LinkClickSpan extends ClickableSpan {
    public final ScreenPresenter listener;
    public final DisplayableItem target;
    public final int color;

    public LinkClickSpan(
            final int color, final MainScreen listener, final DisplayableItem target) {
        this.listener = listener;
        this.target = target;
        this.color = color;
    }

    // region Implementation

    public final void applyDrawState(final TextPaint ds) {
        // The superclass styling runs first, so the color set after it replaces the default link
        // color while the rest of that styling stays.
        super.updateDrawState(ds);
        ds.setColor(color);
    }

    /**
     * The listener is cast to ItemSelectionHandler at click time; a listener that does not
     * implement it throws ClassCastException here.
     */
    @Override
    public void onClick(final View widget) {
        ((ItemSelectionHandler) this.listener).onItemSelected(this.target);
    }

    @Override
    public void updateDrawState(final TextPaint paint) {
        applyDrawState(paint);
    }
    // endregion
}
