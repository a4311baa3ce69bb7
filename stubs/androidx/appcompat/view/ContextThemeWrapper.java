// Stands in for androidx.appcompat.view.ContextThemeWrapper (appcompat is not served): a context
// with a theme of its own, on the framework's ContextThemeWrapper. Glide wraps a context in it to
// decode an error or placeholder drawable under the request's theme.
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
