package app.project;

import app.context.AppComponents;
import app.context.AppContext;
import app.message.ErrorDetails;
import app.message.ErrorListener;
import app.message.ErrorMapper;
import com.talrerel.osmose.core.model.objects.runtime.Project;

/**
 * Same as the error reporter but maps with failureOf, so the listener receives a failure event
 * rather than an error event.
 */
public final class ProjectFailureReporter implements cf.f_2 {
    public final Project project;

    public ProjectFailureReporter(Project project) {
        this.project = project;
    }

    @Override
    public void accept(Object throwable) {
        Throwable error = (Throwable) throwable;
        xe.a_2.w(error, "throwable");
        AppComponents.INSTANCE.getClass();
        ErrorListener listener = AppContext.listener();
        ErrorDetails.Companion.getClass();
        ErrorDetails details = ErrorMapper.failureOf(error);
        details.attachProject(this.project);
        listener.onError(details.event);
    }
}
