/*
 * Coroutine body that hands a project to its details fragment once the fragment is ready. invoke
 * builds a fresh instance for the given continuation and runs it straight away. invokeSuspend
 * never suspends and returns Unit after passing a ProjectDetailsBinder for the fragment and
 * project to runWhenReady, which decides when the binding actually runs.
 */
package app.projects.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import com.talrerel.osmose.android.activities.fragments.projects.ProjectDetailsFragment;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ProjectUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProjectDetailsFragment fragment;
    public final Project project;


    public ProjectUpdateCoroutine(ProjectDetailsFragment projectDetailsFragment, Project project, Continuation continuation) {
        super(2, continuation);
        this.fragment = projectDetailsFragment;
        this.project = project;
    }

    @Override  
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProjectUpdateCoroutine(this.fragment, this.project, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((ProjectUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the resume value before the binding is scheduled.
        ResultKt.throwOnFailure(obj);
        final Project project = this.project;
        final ProjectDetailsFragment projectDetailsFragment = this.fragment;
        projectDetailsFragment.runWhenReady(new ProjectDetailsBinder(projectDetailsFragment, project));
        return Unit.INSTANCE;
    }
}
