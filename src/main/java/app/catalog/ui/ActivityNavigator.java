/*
 * Wraps the contact form fragment as a Kotlin function of an Intent, so code expecting an (Intent)
 * -> Unit callback can pass it the picker intent to launch.
 */
package app.catalog.ui;

import android.content.Intent;

import com.talrerel.osmose.android.activities.fragments.catalog.CatalogContactFormFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Opens the photo picker's intent through the contact form's result launcher. */
public final class ActivityNavigator implements Function1<Intent, Unit> {
    public final CatalogContactFormFragment fragment;

    public ActivityNavigator(CatalogContactFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Intent intent) {
        fragment.launchImagePicker(intent);
        // Unit.INSTANCE is the value a Unit-returning Kotlin function yields when implemented in
        // Java.
        return Unit.INSTANCE;
    }
}
