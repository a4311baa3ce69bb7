package app.screen

import com.talrerel.osmose.android.activities.fragments.BaseFragment

/**
 * Reruns onPostLayout on each call.
 */
val BaseFragment<*>.refreshAction: () -> Unit
    get() = {
        onPostLayout()
    }
