/*
 * Picks the tutorial step shown in the visualization's center view from a view state's ordinal
 * and, for case 4, from whether AR runs markerless. It is a Runnable so the choice can be posted
 * and run later; all four inputs are captured at construction and only read in run. Case 4 in
 * marker mode also pushes the presenter's current distance and orientation state to the fragment,
 * so the instructions start with up-to-date values.
 */
package app.visualization;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.configurator4.ConfiguratorPresenter;
import app.configurator5.ViewState;
import app.context.AppContext;
import kotlin.jvm.internal.Intrinsics;

public final class ArModeRunnable implements Runnable {
    public final Activity activity;
    /**
     * The view state whose ordinal drives the switch in run.
     */
    public final ViewState userContext;
    /**
     * The fragment whose centerview receives the step and, in case 4 marker mode, the distance and
     * orientation update.
     */
    public final VisualizationView fragment;
    /**
     * Chooses between the markerless and marker steps in cases 4 and 5; the other cases ignore it.
     */
    public final boolean markerless;

    /**
     * Takes a FragmentActivity but stores it as a plain Activity, which is all showContent is
     * given.
     */
    public ArModeRunnable( ViewState userContext, VisualizationView fragment, FragmentActivity activity, boolean markerless ) {
        this.userContext = userContext;
        this.fragment = fragment;
        this.activity = activity;
        this.markerless = markerless;
    }
    @Override
    public final void run() {
        ViewState viewState = this.userContext;
        VisualizationView fragment = this.fragment;
        Activity activity = this.activity;
        // These checks run before the switch, so a null field throws here rather than inside a
        // case.
        Intrinsics.checkNotNullParameter( viewState, "$userContext" );
        Intrinsics.checkNotNullParameter( fragment, "this$0" );
        Intrinsics.checkNotNullParameter( activity, "$activity" );

        // Cases are ordinals of the view state
        switch ( viewState.ordinal() ) {
            // Every case reads fragment.centerview at run time; if it is still null,
            // throwUninitializedPropertyAccessException throws, so the following throw statement
            // is never reached.
            case 3: {
                VisualizationTutoFragment centerViewState = fragment.centerview;
                if ( centerViewState != null ) {
                    centerViewState.showContent( activity , TutoStep.AR_NEEDS_FURNITURE );
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException( "centerview" );
                    throw null;
                }
            }
            case 4: {
                // Markerless mode returns here without posting distance or orientation, unlike the
                // marker branch below.
                if ( this.markerless ) {
                    VisualizationTutoFragment centerViewState2 = fragment.centerview;
                    if ( centerViewState2 != null ) {
                        centerViewState2.showContent( activity , TutoStep.AR_MARKERLESS_INIT );
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException( "centerview" );
                        throw null;
                    }
                }
                VisualizationTutoFragment centerViewState3 = fragment.centerview;
                if ( centerViewState3 != null ) {
                    centerViewState3.showContent( activity , TutoStep.AR_MARKER_INITIALIZING );
                    // Both arguments come from the same project state store, read from the
                    // presenter when this line runs rather than when the runnable was made.
                    fragment.postCenterViewUpdate( ( ( ConfiguratorPresenter ) AppContext.presenter() ).projectStateStore.distanceState , ( ( ConfiguratorPresenter ) AppContext.presenter() ).projectStateStore.orientationState );
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException( "centerview" );
                    throw null;
                }
            }
            case 5: {
                VisualizationTutoFragment centerViewState4 = fragment.centerview;
                if ( centerViewState4 != null ) {
                    // Example: markerless true gives AR_MARKERLESS_INIT, the same step case 4
                    // shows in that mode; false gives AR_MARKER_SEARCH.
                    centerViewState4.showContent( activity , this.markerless ? TutoStep.AR_MARKERLESS_INIT : TutoStep.AR_MARKER_SEARCH );
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException( "centerview" );
                    throw null;
                }
            }
            case 1: {
                VisualizationTutoFragment centerViewState5 = fragment.centerview;
                if ( centerViewState5 != null ) {
                    centerViewState5.showContent( activity , TutoStep.AR_MARKERLESS_NEEDS_CLICK );
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException( "centerview" );
                    throw null;
                }
            }
            case 6: {
                VisualizationTutoFragment centerViewState6 = fragment.centerview;
                if ( centerViewState6 != null ) {
                    centerViewState6.showContent( activity , TutoStep.WHITEPAGE_EDITION_STEP1 );
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException( "centerview" );
                    throw null;
                }
            }
            case 7: {
                VisualizationTutoFragment centerViewState7 = fragment.centerview;
                if ( centerViewState7 != null ) {
                    centerViewState7.showContent( activity , TutoStep.WHITEPAGE_EDITION_STEP2 );
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException( "centerview" );
                    throw null;
                }
            }
            case 8: {
                VisualizationTutoFragment centerViewState8 = fragment.centerview;
                if ( centerViewState8 != null ) {
                    centerViewState8.showContent( activity , TutoStep.WHITEPAGE_CAMERA );
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException( "centerview" );
                    throw null;
                }
            }
            // Ordinals with no case of their own, such as 0, 2 or anything above 8, clear the
            // center view to the EMPTY step.
            default: {
                VisualizationTutoFragment centerViewState9 = fragment.centerview;
                if ( centerViewState9 != null ) {
                    centerViewState9.showContent( activity , TutoStep.EMPTY );
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException( "centerview" );
                    throw null;
                }
            }
        }
    }
}
