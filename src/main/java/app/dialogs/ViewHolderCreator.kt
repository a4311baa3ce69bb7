package app.dialogs

import android.view.View

object ViewHolderCreator : (View) -> LoginState {
    /**
     * Builds a LoginState holder for the given view; the function type lets it be passed wherever
     * a (View) -> LoginState factory is expected.
     */
    override fun invoke(it: View): LoginState = LoginState(it)
}
