/*
 * Error consumer whose kind picks how each throwable is handled. Kinds 0, 1 and 2 treat the owner
 * as a ProjectListController, CartController or CatalogParametricController, and the argument as a
 * Project. For those kinds the error is mapped, the project is registered with ErrorMapper, and
 * the message is shown on the owner's activity. Any other kind treats the owner as a Function1 and
 * the argument as a Context, and passes them the error event built from both. Owner and argument
 * types must match the kind, or the casts throw when an error arrives.
 */
package app.ui2;

import android.content.Context;

import app.message.ErrorDetails;
import app.message.ErrorMapper;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.core.model.objects.runtime.Project;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

/** Error consumer shared by several controllers; {@code kind} selects the owner type. */
public final class SwitchedErrorConsumer implements Consumer {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public SwitchedErrorConsumer(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                {
                    ConfigurableFragment controller = (ProjectListController) owner;
                    // A null argument passes the cast and reaches ErrorMapper.register unchanged.
                    Project project = (Project) argument;
                    Throwable e = (Throwable) o;
                    BaseActivity activity = controller.activity;
                    // The activity is checked before anything else. When it is null the check
                    // throws, so the project is never registered and no message is mapped or
                    // shown.
                    Intrinsics.checkNotNull(activity);
                    // Steps run in a fixed order: map, then register the project, then show the
                    // message taken from the mapping.
                    ErrorDetails details = ErrorMapper.map(e);
                    ErrorMapper.register(project);
                    activity.showError(details.message);
                    return;
                }
            case 1:
                {
                    ConfigurableFragment controller = (CartController) owner;
                    Project project = (Project) argument;
                    Throwable e = (Throwable) o;
                    BaseActivity activity = controller.activity;
                    Intrinsics.checkNotNull(activity);
                    ErrorDetails details = ErrorMapper.map(e);
                    ErrorMapper.register(project);
                    activity.showError(details.message);
                    return;
                }
            case 2:
                {
                    // Same steps as kinds 0 and 1, with the owner cast to
                    // CatalogParametricController.
                    ConfigurableFragment controller = (CatalogParametricController) owner;
                    Project project = (Project) argument;
                    Throwable e = (Throwable) o;
                    BaseActivity activity = controller.activity;
                    Intrinsics.checkNotNull(activity);
                    ErrorDetails details = ErrorMapper.map(e);
                    ErrorMapper.register(project);
                    activity.showError(details.message);
                    return;
                }
            default:
                {
                    // A null owner passes the cast but throws NullPointerException at invoke.
                    Function1 onError = (Function1) owner;
                    Context context = (Context) argument;
                    Throwable e = (Throwable) o;
                    // The event is built by AppHelpers.errorEventFor from the context and
                    // throwable. This branch shows nothing itself and leaves display to the
                    // callback.
                    onError.invoke(app.support.AppHelpers.errorEventFor(context, e));
                    return;
                }
        }
    }
}
