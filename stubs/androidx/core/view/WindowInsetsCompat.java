// Stand-in for androidx.core.view.WindowInsetsCompat (androidx.core, not served): the framework's
// inset types.
package androidx.core.view;

/**
 * Holds only Type, while the library class also wraps window insets and has getters for them.
 */
public final class WindowInsetsCompat {
    private WindowInsetsCompat() {
    }

    public static final class Type {
        private Type() {
        }

        public static int systemBars() {
            return android.view.WindowInsets.Type.systemBars();
        }

        public static int statusBars() {
            return android.view.WindowInsets.Type.statusBars();
        }

        public static int navigationBars() {
            return android.view.WindowInsets.Type.navigationBars();
        }
    }
}
