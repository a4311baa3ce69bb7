/*
 * Turns a root view into the fragment's typed menu by delegating to createViewContent.
 */
package app.screen

import android.view.View
import app.ui3.ConfiguratorMenu
import com.talrerel.osmose.android.activities.fragments.BaseFragment

fun <V : ConfiguratorMenu> BaseFragmentViewResolver(fragment: BaseFragment<V>): (View) -> V = { view: View ->
    fragment.createViewContent(view)
}
