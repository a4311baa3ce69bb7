package app.navigation.drawer

import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimations

/** Once the drawer content has slid in, its buttons slide in after it. */
class ContentSlideAction(
    private val manager: DrawerManager,
    private val animType: ScrollMode,
) : () -> Unit {
    override fun invoke() {
        val animation = ViewAnimations.createAnimation(manager.views.contentButtons, TransitionType.FROM_SIDE_HORIZONTAL)
        animation.setAnimType(animType)
        animation.start()
    }
}
