package app.screen

import app.context.AppContext
import app.core.AppComponents
import app.project.FormType
import com.talrerel.osmose.android.activities.fragments.WebViewCart
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Returns the JS form link for JS web view forms (null when blank), the configured form link otherwise.
 */
fun WebViewCart.JsFormLinkProvider(): () -> String? = {
    when (AppContext.navigator().formType) {
        // Both JS form types share one link resource.
        FormType.WEBVIEW_JS_FORM,
        FormType.WEBVIEW_JS_FORM_WITH_PHOTO,
        -> app.support.SupportHelpers.stringFromFragment(this, R.string.web_form_js_link).takeIf {
            // A blank resource yields null, not an empty link.
            it.isNotBlank()
        }

        else -> app.support.SupportHelpers.stringFromFragment(this, R.string.web_form_link)
    }
}
