package app.support;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.ui3.ConfiguratorMenu;

/**
 * The app's helpers that the build merged here: a resource string read through whatever owns a
 * context (a context, fragment, view holder, view or controller), label formats, and small checks
 * of numbers and vectors.
 */
public final class SupportHelpers {
    private SupportHelpers() {}

    /** The string of that resource. */
    public static String stringFromContext(Context context, int resId) {
        return context.getString(resId);
    }

    /** The string of that resource, formatted with the arguments. */
    public static String stringFromContext(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    /** The string of that resource, read through a fragment (or a chooser of one). */
    public static String stringFromFragment(Object owner, int resId) {
        return contextOf(owner).getString(resId);
    }

    /** The string of that resource, read through a controller. */
    public static String stringFromController(Object owner, int resId) {
        return contextOf(owner).getString(resId);
    }

    /** The string of that resource, read through a view, view holder or activity. */
    public static String stringFromView(Object owner, int resId) {
        return contextOf(owner).getString(resId);
    }

    /** Whether the vector is a measured one: finite and not zero. */
    public static boolean isFiniteNonZero(app.geometry.Vector32 vector) {
        return !vector.isZero() && !vector.isNaN() && !vector.isInfinite();
    }

    /** Whether the two values differ by at most the tolerance. */
    public static boolean nearlyEqual(float a, float b, float tolerance) {
        return Math.abs(a - b) <= tolerance;
    }

    /** A title: the text with its first letter in capital. */
    public static String capitalizeFirst(String text) {
        if (text == null || text.isEmpty()) {
            return text == null ? "" : text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /** A label put before its value: the text followed by " :". */
    public static String labelWithColon(String text) {
        return (text == null ? "" : text) + " :";
    }

    /** The file URI of a local path, the form a downloaded document is shown from. */
    public static String fileUriOf(String path) {
        return "file://" + path;
    }

    /**
     * The vertex layout a model file's format flags give, in vertex order: 1 position, 2 normal,
     * 4 first texture coordinates, 8 second texture coordinates.
     */
    public static app.innermodel.VertexAttribute2[] vertexAttributesOfFlags(int flags) {
        java.util.List<app.innermodel.VertexAttribute2> attributes = new java.util.ArrayList<>();
        if ((flags & 1) != 0) {
            attributes.add(app.innermodel.VertexAttribute2.createPosition());
        }
        if ((flags & 2) != 0) {
            attributes.add(app.innermodel.VertexAttribute2.createNormal());
        }
        if ((flags & 4) != 0) {
            attributes.add(app.innermodel.VertexAttribute2.createTexCoord(0));
        }
        if ((flags & 8) != 0) {
            attributes.add(app.innermodel.VertexAttribute2.createTexCoord(1));
        }
        return attributes.toArray(new app.innermodel.VertexAttribute2[0]);
    }

    /**
     * The context an owner gives access to: itself, a fragment's or view's context, a view
     * holder's, or a controller's activity.
     */
    static Context contextOf(Object owner) {
        if (owner instanceof Context) {
            return (Context) owner;
        }
        if (owner instanceof Fragment) {
            return ((Fragment) owner).requireContext();
        }
        if (owner instanceof View) {
            return ((View) owner).getContext();
        }
        if (owner instanceof ConfiguratorMenu) {
            return ((ConfiguratorMenu) owner).context;
        }
        for (String name : new String[] {"getContext", "getActivity", "getHostActivity", "requireContext"}) {
            try {
                Method method = owner.getClass().getMethod(name);
                Object value = method.invoke(owner);
                if (value != null) {
                    return contextOf(value);
                }
            } catch (ReflectiveOperationException ignored) {
                // not this accessor
            }
        }
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            for (String name : new String[] {"activity", "context", "fragment", "hostActivity"}) {
                try {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    Object value = field.get(owner);
                    if (value != null && value != owner) {
                        return contextOf(value);
                    }
                } catch (ReflectiveOperationException ignored) {
                    // not this field
                }
            }
        }
        throw new IllegalArgumentException("No context available from " + owner.getClass().getName());
    }
}
