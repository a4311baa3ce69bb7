/*
 * Handles a home screen action picked by its id string. The video id opens a video activity, the
 * catalog id shows a showcase help screen with optional website and mail buttons, and any other id
 * falls back to the caller's default lambda. The Boolean result reports whether the action was
 * handled, and it is the default's own result when the fallback runs.
 */
package app.home

import app.ui3.ActionConfig
import app.ui3.Showcase
import app.video.resolveVideoUrl
import com.talrerel.osmose.android.activities.VideoActivity
import com.talrerel.osmose.android.activities.fragments.home.HomeFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.ResourceUtils

class HomeScreenActionHandler(
    private val fragment: HomeFragment,
    private val videoId: String,
) : (HomeViewHolder, () -> Boolean) -> Boolean {
    /**
     * defaultValue is called only on fallback paths, so it never runs once the video starts or the
     * showcase is shown.
     */
    override fun invoke(withView: HomeViewHolder, defaultValue: () -> Boolean) = when {
        "HOME_SCREEN_VIDEO_ID" == videoId -> {
            // Show video; without a url the default action runs.
            resolveVideoUrl(withView.context)?.let { url ->
                VideoActivity.start(fragment.requireActivity(), url)
                true
            } ?: defaultValue()
        }
        "HOME_SCREEN_CATALOG_ID" == videoId -> {
            // Show contact data help.
            Showcase.show(
                activity = fragment.requireActivity(),
                layoutId = R.layout.showcase_home,
                titleId = R.string.home,
                messageId = R.string.sentence_help_home,
                helpId = "HOME_SCREEN_CATALOG_ID",
                buttons = ActionConfig().apply {
                    // A blank website string leaves title and onClick unset on the ActionConfig.
                    ResourceUtils.getString(withView, R.string.showcase_website_url).takeUnless { it.isBlank() }?.also { url ->
                        title = ResourceUtils.getString(withView, R.string.website)
                        onClick = OpenUrlClickListener(fragment, url)
                    }
                    // The mail check is separate from the website check: only a non-blank address
                    // sets subtitle and the secondary click, so either button can appear alone.
                    ResourceUtils.getString(withView, R.string.showcase_contact_mail).takeUnless { it.isBlank() }?.also { mailAddress ->
                        subtitle = ResourceUtils.getString(withView, R.string.email)
                        onSecondaryClick = SendMailClickListener(mailAddress)
                    }
                }
            )
            // Reports the action as handled even when neither button was configured.
            true
        }
        else -> defaultValue()
    }
}
