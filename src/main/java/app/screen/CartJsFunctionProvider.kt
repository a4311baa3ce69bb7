/*
 * Picks the JavaScript function string resource for the web cart from the navigator's current form
 * type.
 */
package app.screen

import app.context.AppContext
import app.project.FormType
import com.talrerel.osmose.android.activities.fragments.WebViewCart
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Returns the JS function for the current form type.
 */
fun WebViewCart.JsFunctionProvider(): () -> String = {
    when (AppContext.navigator().formType) {
        // Both JS form variants share the form function resource.
        FormType.WEBVIEW_JS_FORM, FormType.WEBVIEW_JS_FORM_WITH_PHOTO -> {
            app.support.SupportHelpers.stringFromFragment(this, R.string.web_form_js_function)
        }

        else -> {
            // Every other form type falls back to the cart function.
            app.support.SupportHelpers.stringFromFragment(this, R.string.web_cart_js_function)
        }
    }
}
