package app.screen

import android.view.View
import com.talrerel.osmose.android.activities.fragments.BaseFragment

/**
 * Forwards to createViewContent on each call.
 */
val BaseFragment<*>.viewResolver: (View) -> Any?
    get() = { view: View ->
        createViewContent(view)
    }
