/*
 * Reacts to layout changes of a view in one of two ways, chosen by kind at construction. Kind 0
 * keeps the visualization's bottom bar background as tall as the button layout it listens to; any
 * other kind asks a chooser to refresh its layout. The target is held as Object and cast only when
 * a change arrives, so the pairing of kind and target must be right when the listener is made.
 */
package app.visualization;

import android.view.View;

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base;
import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonLayout;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener( Object target , int kind ) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange( View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom ) {
        int kind = this.kind;
        Object target = this.target;
        switch ( kind ) {
            case 0:
                // With kind 0 the target must be a VisualizationView, and the view must be an
                // TalrerelButtonLayout; otherwise the casts throw.
                VisualizationView fragment = ( VisualizationView ) target;
                Intrinsics.checkNotNullParameter( fragment, "this$0" );
                Intrinsics.checkNotNullParameter( view, "view" );
                // Throws if the background has not been set yet, so the listener must not fire
                // before the fragment initializes it.
                View view2 = fragment.bottomBarBackground;
                if ( view2 == null ) {
                    Intrinsics.throwUninitializedPropertyAccessException( "bottomBarBackground" );
                    throw null;
                }
                // Copies the button layout's buttonHeight into the background's layout params
                // height on every layout change, so the two stay equal as the buttons resize.
                view2.getLayoutParams().height = ( ( TalrerelButtonLayout ) view ).buttonHeight;
                return;
            default:
                // Every kind other than 0 lands here, so the target must be a Chooser_Base or the
                // cast throws.
                Chooser_Base chooserItems_Base = (Chooser_Base) target;
                Intrinsics.checkNotNullParameter( chooserItems_Base, "this$0" );
                chooserItems_Base.refreshLayout();
                return;
        }
    }
}
