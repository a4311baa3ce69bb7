package app.support;

import android.content.Context;
import android.net.Uri;

/**
 * The app's resource helpers that the build merged here: strings read through any owner of a
 * context (see {@link SupportHelpers}) and titles made from them.
 */
public final class ResourceUtils {
    private ResourceUtils() {}

    /** The string of that resource, read through a context, fragment, view holder or controller. */
    public static String getString(Object owner, int resId) {
        return SupportHelpers.contextOf(owner).getString(resId);
    }

    /** The string of that resource as a title. */
    public static String formatString(Object owner, int resId) {
        return toTitle(getString(owner, resId));
    }

    /** The text with its first letter in capital. */
    public static String toTitle(String text) {
        return SupportHelpers.capitalizeFirst(text);
    }

    /** Whether the uri names an Android resource (android.resource://). */
    public static boolean handles(Uri model) {
        return model != null && "android.resource".equals(model.getScheme());
    }
}
