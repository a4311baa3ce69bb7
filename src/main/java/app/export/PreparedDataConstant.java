/*
 * Ignores the Boolean it receives and always emits the ModelCollector fixed at construction.
 */
package app.export;

import app.configurator2.ModelCollector;
import io.reactivex.rxjava3.functions.Function;

public final class PreparedDataConstant implements Function {
    public final ModelCollector prepared3dData;

    public PreparedDataConstant(ModelCollector modelCollector) {
        this.prepared3dData = modelCollector;
    }

    @Override
    public Object apply(Object obj) {
        ((Boolean) obj).booleanValue();
        // The upstream value must be a Boolean for the cast above; its value has no effect on the
        // result.
        return this.prepared3dData;
    }
}
