/*
 * Consumer for a failed operation on one project. The throwable is turned into ErrorDetails by
 * ErrorMapper, the held project is registered with ErrorMapper, and the details' message goes to
 * the app's error listener.
 */
package app.project;

import app.core.AppComponents;
import app.context.AppContext;
import app.message.ErrorDetails;
import app.message.ErrorListener;
import app.message.ErrorMapper;
import com.talrerel.osmose.core.model.objects.runtime.Project;

public final class ProjectErrorReporter implements io.reactivex.rxjava3.functions.Consumer {
    public final Project project;

    public ProjectErrorReporter(Project project) {
        this.project = project;
    }

    @Override
    public void accept(Object throwable) {
        Throwable error = (Throwable) throwable;
        // A null value throws here, so neither mapping nor registration happens.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "throwable");
        ErrorListener listener = AppContext.errorListener();
        ErrorDetails.Companion.getClass();
        ErrorDetails details = ErrorMapper.map(error);
        ErrorMapper.register(this.project);
        // The listener receives only details.message.
        listener.onError(details.message);
    }
}
