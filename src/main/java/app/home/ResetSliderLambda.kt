/*
 * Advances the home photo pager to its next slide; a shared stateless instance is provided.
 */
package app.home

internal class ResetSliderLambda : (HomeViewHolder) -> Unit {
    override fun invoke(withView: HomeViewHolder) {
        withView.photoPager.scrollToNext()
    }

    companion object {
        val instance = ResetSliderLambda()
    }
}
