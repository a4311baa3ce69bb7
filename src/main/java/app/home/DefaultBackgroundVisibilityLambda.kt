/*
 * Shows or hides the home screen's default background view and sets the photo pager to the
 * opposite visibility; when the background becomes visible, Glide loads the default background
 * image into it.
 */
package app.home

import android.view.View
import com.bumptech.glide.Glide
import com.talrerel.osmose.android.monsieurmeuble.R

internal class DefaultBackgroundVisibilityLambda(
    private val visible: Boolean
) : (HomeViewHolder) -> Unit {
    override fun invoke(withView: HomeViewHolder) {
        // Holders without a default background view are left untouched.
        val defaultBackground = withView.defaultBackground ?: return
        // Runs only when the current state differs from the request, that is visible=true with the
        // background GONE, or visible=false with it shown; otherwise nothing changes and no image
        // reload happens.
        if (visible == (defaultBackground.visibility == View.GONE)) {
            withView.photoPager.pager.visibility = if (visible) View.GONE else View.VISIBLE
            defaultBackground.visibility = if (!visible) View.GONE else View.VISIBLE
            if (visible) {
                defaultBackground.setBackgroundResource(R.color.background)
                Glide.with(defaultBackground.context)
                        .load(R.drawable.default_background_home)
                        .listener(DefaultBackgroundListener(withView))
                        .apply(HomeViewHolder.defaultOptions)
                        .into(defaultBackground)
            }
        }
    }
}
