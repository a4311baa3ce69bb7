/*
 * Handles a click by building a ScreenshotatorClearAction from the view holder and a second
 * fragment reference. That action is passed to the first fragment's runWhenReady, so onClick
 * itself does no clearing.
 */
package app.screen;

import android.view.View;

import com.talrerel.osmose.android.activities.fragments.ScreenshotatorFragment;

public final class ScreenshotClickListener implements View.OnClickListener {
    public final ScreenshotatorFragment fragment;
    public final ScreenshotatorViewHolder viewHolder;
    /**
     * Typed as a ScreenshotatorFragment, not a web view. It is stored separately from fragment and
     * goes only into the action.
     */
    public final ScreenshotatorFragment webView;

    public ScreenshotClickListener(ScreenshotatorFragment screenshotatorFragment, ScreenshotatorViewHolder screenshotatorViewHolder, ScreenshotatorFragment screenshotatorFragment2) {
        this.fragment = screenshotatorFragment;
        this.viewHolder = screenshotatorViewHolder;
        this.webView = screenshotatorFragment2;
    }

    @Override
    public final void onClick(View view) {
        ScreenshotatorClearAction action = new ScreenshotatorClearAction(
                this.viewHolder, this.webView);
        this.fragment.runWhenReady(action);
    }
}
