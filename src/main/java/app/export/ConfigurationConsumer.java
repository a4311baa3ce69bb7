package app.export;

import cf.f_2;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a configuration to the delegate after a null check.
 */
public final class ConfigurationConsumer implements f_2 {
    public final f_2 delegate;

    public ConfigurationConsumer(f_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(Object o) {
        Configuration configuration = (Configuration) o;
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        this.delegate.accept(configuration);
    }
}
