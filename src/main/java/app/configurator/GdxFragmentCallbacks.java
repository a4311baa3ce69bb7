/*
 * Screen lifecycle combined with libGDX Android fragment callbacks, adding no members.
 */
package app.configurator;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

public interface GdxFragmentCallbacks extends ScreenLifecycle, AndroidFragmentApplication.Callbacks {
}
