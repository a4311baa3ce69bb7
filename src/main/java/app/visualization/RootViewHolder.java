/*
 * Wraps a root view as a ConfiguratorMenu whose restoreState keeps nothing from the saved bundle.
 */
package app.visualization;

import android.os.Bundle;
import android.view.View;

import app.ui3.ConfiguratorMenu;
import kotlin.jvm.internal.Intrinsics;

public final class RootViewHolder extends ConfiguratorMenu {
    public RootViewHolder( View view , int kind ) {
        super( view );
        // The null check runs only after super has received the view, since super must be called
        // first.
        Intrinsics.checkNotNullParameter( view , "root" );
    }

    @Override
    public final void restoreState( Bundle bundle ) {
    }
}
