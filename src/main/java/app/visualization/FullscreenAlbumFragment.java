/*
 * View holder for the fullscreen album screen: restoreState finds the album ViewPager2 and the
 * close button inside the root view and makes the button visible.
 */
package app.visualization;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.ui3.ConfiguratorMenu;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelButton;

public final class FullscreenAlbumFragment extends ConfiguratorMenu {
    /**
     * Both fields stay null until restoreState runs.
     */
    public ViewPager2 albumPager;
    public TalrerelButton closeButton;

    public FullscreenAlbumFragment(View view) {
        super(view);
    }

    @Override // app.layout.RootViewHolder
    public final void restoreState(Bundle bundle) {
        View view = this.root;
        View findViewById = view.findViewById(R.id.fragment_fullscreen_album_pager);
        this.albumPager = (ViewPager2) findViewById;
        View findViewById2 = view.findViewById(R.id.fragment_fullscreen_album_close);
        TalrerelButton talrerelButton = (TalrerelButton) findViewById2;
        this.closeButton = talrerelButton;
        // 0 is View.VISIBLE.
        talrerelButton.setVisibility(0);
    }
}
