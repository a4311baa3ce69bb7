package app.project;

/**
 * Adapts a function to a consumer; the function is checked non-null up front so a missing one
 * fails at construction, not on first value.
 */
public final class FunctionConsumer implements cf.f_2 {
    public final mg.b_2 function;

    public FunctionConsumer(mg.b_2 function) {
        xe.a_2.w(function, "function");
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        this.function.invoke(value);
    }
}
