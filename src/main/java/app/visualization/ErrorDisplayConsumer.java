/*
 * Shows a stream error to the user by mapping the throwable to error details and handing their
 * message to the owning fragment's activity.
 */
package app.visualization;

import app.message.ErrorDetails;
import app.message.ErrorMapper;
import app.ui.TitledView;
import com.talrerel.osmose.android.activities.BaseActivity;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorDisplayConsumer implements Consumer<Throwable> {
    public final ArFragment owner;

    public ErrorDisplayConsumer( ArFragment owner ) {
        this.owner = owner;
    }

    @Override
    public void accept( Throwable throwable ) {
        Intrinsics.checkNotNullParameter( throwable , "throwable" );
        // The activity is fetched on each error; it must be both a TitledView and a BaseActivity,
        // or the casts throw, and a null activity fails the check below.
        TitledView titledView = ( TitledView ) owner.getActivity();
        Intrinsics.checkNotNull( titledView );
        ErrorDetails.Companion.getClass();
        ErrorDetails errorDetails = ErrorMapper.map( throwable );
        ( ( BaseActivity ) titledView ).onError( errorDetails.message );

    }
}
