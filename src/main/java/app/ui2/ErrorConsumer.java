package app.ui2;

import app.message.ErrorDetails;
import app.message.ErrorMapper;
import checks.NullChecks;
import com.talrerel.osmose.android.activities.BaseActivity;
import reactive.Consumer2;

/**
 * Reports any throwable through the fragment's activity.
 */
public final class ErrorConsumer implements Consumer2 {
    public final ProjectRecapFragment fragment;

    public ErrorConsumer(ProjectRecapFragment projectRecapFragment) {
        this.fragment = projectRecapFragment;
    }

    @Override
    public void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        NullChecks.checkParameter(throwable, "throwable");
        BaseActivity baseActivity = this.fragment.activity;
        // Throws if the fragment has been unbound, because the activity is then null.
        NullChecks.checkNotNull(baseActivity);
        ErrorDetails.mapper.getClass();
        baseActivity.showError(ErrorMapper.fromThrowable(throwable).details);
    }
}
