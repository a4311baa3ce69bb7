/*
 * A two-argument suspending lambda that, when invoked with a Configuration, passes that
 * configuration to the callback of the request it was built with. Each invoke call makes a fresh
 * copy bound to its argument through create, runs its body at once and returns Unit, whatever the
 * body returns.
 */
package configuration;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import continuation.Continuation;

import coroutine.CoroutineState;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import suspending.SuspendingLambda;


public final class ConfigurationReadyAction extends SuspendingLambda implements Function2 {
  public Object configuration;
  public final ConfigurationRequest request;

  public ConfigurationReadyAction(ConfigurationRequest request, Continuation completion) {
    super(2, completion);
    this.request = request;
  }

  @Override
  public final Continuation create(Object obj, Continuation completion) {
    // The copy shares the request but keeps its own configuration, so separate invocations do not
    // overwrite each other's argument.
    ConfigurationReadyAction action = new ConfigurationReadyAction(this.request, completion);
    action.configuration = obj;
    return action;
  }

  @Override
  public Object invoke(Object configuration, Object completion) {
    ConfigurationReadyAction action =
        (ConfigurationReadyAction) create((Configuration) configuration, (Continuation) completion);
    Unit unit = Unit.INSTANCE;
    action.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
    // Rethrows when obj is a failure result; invoke always passes Unit, so this does not throw on
    // that path.
    kotlin.ResultKt.throwOnFailure(obj);
    Configuration it = (Configuration) this.configuration;
    // The callback runs synchronously on the caller's thread, inside invoke.
    this.request.callback.onConfigurationReady(it);
    return Unit.INSTANCE;
  }
}
