// Stand-in for androidx.core.view.ViewCompat (androidx.core, not served): the framework's View calls.
package androidx.core.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

public class ViewCompat {
    protected ViewCompat() {
    }

    /** The insets controller of the window holding the view, or null when it is in none. */
    public static WindowInsetsControllerCompat getWindowInsetsController(View view) {
        android.view.WindowInsetsController controller = view.getWindowInsetsController();
        return controller == null ? null : new WindowInsetsControllerCompat(controller);
    }

    public static float getElevation(View view) {
        return view.getElevation();
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    public static int getPaddingStart(View view) {
        return view.getPaddingStart();
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
