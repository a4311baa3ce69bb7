/*
 * Adapts a Kotlin one-argument function into an RxJava Consumer: each accepted value is passed to
 * the function, and its return value is discarded.
 */
package app.project;

public final class FunctionConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final kotlin.jvm.functions.Function1 function;

    public FunctionConsumer(kotlin.jvm.functions.Function1 function) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        this.function.invoke(value);
    }
}
