/*
 * Relays each page the ViewPager2 reports as selected to HomeFragment.showPage, passing the
 * fragment and the new page index.
 */
package app.home;

import androidx.viewpager2.widget.ViewPager2;

import com.talrerel.osmose.android.activities.fragments.home.HomeFragment;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Forwards the page selections of a {@link ViewPager2} to its {@link HomeFragment}.
 */
public final class HomeFragmentPageListener extends ViewPager2.OnPageChangeCallback {

    @NotNull
    public final HomeFragment fragment;

    @Contract(pure = true)
    public HomeFragmentPageListener(@NotNull final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(final int position) {
        // The base callback runs first, then the fragment gets the zero-based position, for
        // example 2 for the third page.
        super.onPageSelected(position);
        HomeFragment.showPage(fragment, position);
    }
}
