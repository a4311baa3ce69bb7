package androidx.media3.datasource;

import kotlin.jvm.internal.Intrinsics;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import java.io.Serializable;
import java.util.concurrent.Callable;

import app.util3.ConfigurationValidator;

/**
 * Callable whose kind field a picks the body; b must be a byte array for kind 0 and a
 * Configuration for any other kind.
 */
public final class c_2 implements Callable {
    public final int a;
    public final Serializable b;

    public c_2(Serializable serializable, int kind) {
        this.a = kind;
        this.b = serializable;
    }

    @Override
    public final Object call() {
        switch (this.a) {
            default:
                Configuration configuration = (Configuration) this.b;
                Intrinsics.checkNotNullParameter(configuration, "$configuration");
                // Validation runs before the same configuration is returned; a failure propagates
                // out of call().
                ConfigurationValidator.validate(configuration);
                return configuration;
        }
    }
}
