/*
 * Coroutine body that asks the project list screen's current fragment stack to go back one step.
 * invoke builds a fresh instance for the given continuation and runs invokeSuspend at once; it
 * never suspends, so the result is the pop outcome as a Boolean, or null when the fragment has no
 * main screen or no current stack.
 */
package app.projects.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import app.configurator.MainScreen;
import app.navigation.FragmentStack;
import app.ui2.ProjectListController;
import kotlinx.coroutines.CoroutineScope;
import com.talrerel.osmose.android.activities.fragments.projects.ProjectDetailsFragment;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PopBackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProjectDetailsFragment fragment;

    public PopBackCoroutine(ProjectDetailsFragment projectDetailsFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = projectDetailsFragment;
    }

    @Override  
    public final Continuation create(Object obj, Continuation continuation) {
        return new PopBackCoroutine(this.fragment, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((PopBackCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the resume value before any work is done.
        ResultKt.throwOnFailure(obj);
        MainScreen mainScreen = ProjectDetailsFragment.getMainScreen(this.fragment);
        if (mainScreen != null) {
            // The main screen must be a ProjectListController; any other MainScreen type throws
            // ClassCastException here.
            FragmentStack stack = ((ProjectListController) mainScreen).getProjectData().currentMode;
            if (stack != null) {
                return Boolean.valueOf(stack.pop(false));
            }
        }
        return null;
    }
}
