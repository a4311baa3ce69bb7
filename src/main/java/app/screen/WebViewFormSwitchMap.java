/*
 * Filled once at class load. WEBVIEW_JS_FORM maps to 1, WEBVIEW_JS_FORM_WITH_PHOTO to 2, and every
 * other FormType ordinal to 0. Each write is guarded, so a constant missing at run time clears
 * only its own slot.
 */
package app.screen;

import app.project.FormType;

// Maps FormType ordinals to switch case labels.
public abstract class WebViewFormSwitchMap {
    public static final int[] $SwitchMap$app$web$WebViewKind;

    static {
        int[] mapping = new int[FormType.values().length];
        try {
            mapping[FormType.WEBVIEW_JS_FORM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FormType.WEBVIEW_JS_FORM_WITH_PHOTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$web$WebViewKind = mapping;
    }
}
