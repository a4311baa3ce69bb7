/*
 * Built independently with the same content as WebViewFormSwitchMap. WEBVIEW_JS_FORM maps to 1 and
 * WEBVIEW_JS_FORM_WITH_PHOTO to 2. Every other FormType ordinal stays 0, and each write is guarded
 * on its own.
 */
package app.screen;

import app.project.FormType;

// Maps FormType ordinals to switch case labels.
public abstract class WebViewFormSwitchMapAlt {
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
