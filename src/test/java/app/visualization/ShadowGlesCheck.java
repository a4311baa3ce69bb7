package app.visualization;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's answer to LibGDX's OpenGL ES 2 check: the JVM has no EGL driver (its
 * EGL classes are native), and the device the app runs on has OpenGL ES 2, so the check says yes
 * and LibGDX's Android backend builds its surface view. No surface is ever created under
 * Robolectric, so nothing is drawn; the GL itself is the engine's MockGL.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowGlesCheck {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
