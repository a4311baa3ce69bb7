/*
 * Discards the ModelCollector it receives, after rejecting null, and emits the Pair2 given at
 * construction.
 */
package app.export;

import app.configurator2.ModelCollector;
import app.util2.Pair2;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class PreparedDataPassThrough implements Function {
    public final Pair2 preparedData;

    public PreparedDataPassThrough(Pair2 pair) {
        this.preparedData = pair;
    }

    @Override
    public Object apply(Object obj) {
        ModelCollector it = (ModelCollector) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        // The pair is returned as is, so downstream receives the original prepared data.
        return this.preparedData;
    }
}
