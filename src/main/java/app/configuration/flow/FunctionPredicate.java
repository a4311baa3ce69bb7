/*
 * Predicate adapter that always delegates to AnchorDocumentFilter.INSTANCE, which the no-argument
 * constructor fixes.
 */
package app.configuration.flow;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class FunctionPredicate implements Predicate {
    public final Function1 function;

    public FunctionPredicate() {
        AnchorDocumentFilter anchorDocumentFilter = AnchorDocumentFilter.INSTANCE;
        this.function = anchorDocumentFilter;
    }

    @Override
    public final boolean test(Object obj) {
        // A null or non-Boolean return from the function throws during the cast or the unboxing.
        return ((Boolean) this.function.invoke(obj)).booleanValue();
    }
}
