package app.navigation.drawer

import android.app.Activity
import android.content.Intent
import com.talrerel.osmose.android.activities.WebViewClassicActivity

/**
 * Opens [WebViewClassicActivity] showing the given page.
 */
internal object WebViewLauncher {
    /**
     * @param isForm Whether the page is a form.
     */
    fun open(parent: Activity, url: String, title: String, isForm: Boolean = false) {
        // The extra keys must match what WebViewClassicActivity reads; IsForm is also read by
        // IsFormExtraReader.
        val callingIntent = Intent(parent, WebViewClassicActivity::class.java)
        callingIntent.putExtra("WebViewTitle", title)
        callingIntent.putExtra("WebViewUrl", url)
        callingIntent.putExtra("IsForm", isForm)
        parent.startActivity(callingIntent)
    }
}
