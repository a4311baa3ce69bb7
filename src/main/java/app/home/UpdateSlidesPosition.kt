/*
 * Moves the photo pager to the presenter's selected slide. When focus is given, it first collapses
 * the navigation container with animation. With no selected slide, the pager is left unchanged.
 */
package app.home

import app.ui2.HomePresenter
import app.ui5.ScrollMode
import com.talrerel.osmose.android.activities.fragments.home.HomeFragment

class UpdateSlidesPosition(
    private val action : FocusMode,
    private val fragment: HomeFragment
) : (HomeViewHolder) -> Unit {
    override fun invoke(withView: HomeViewHolder) {
        if (action == FocusMode.GIVE_FOCUS) {
            // Collapse navigation view.
            withView.containerHolder.collapse(ScrollMode.ANIMATE)
        }
        (HomeFragment.getPresenter(fragment)!! as HomePresenter).bindings.selectedSlide.let { viewModel ->
            if(viewModel != null){
                withView.photoPager.pager.run {
                    // The index is found by equality in the adapter's slides list; a slide that is
                    // not in the list gives -1.
                    currentItem = HomeFragment.getSlidesAdapter(fragment)!!.slides.indexOf(viewModel)
                }
            }
        }
    }
}
