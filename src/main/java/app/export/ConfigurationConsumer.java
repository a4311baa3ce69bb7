/*
 * RxJava consumer that casts each item to Configuration, rejects null, and hands the item
 * unchanged to a wrapped consumer.
 */
package app.export;

import io.reactivex.rxjava3.functions.Consumer;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigurationConsumer implements Consumer {
    public final Consumer delegate;

    public ConfigurationConsumer(Consumer delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(Object o) throws Throwable {
        // An item of another type fails this cast with ClassCastException; a null item passes the
        // cast and then fails the check on the next line.
        Configuration configuration = (Configuration) o;
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        this.delegate.accept(configuration);
    }
}
