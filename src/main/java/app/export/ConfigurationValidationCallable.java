package app.export;

import kotlin.jvm.internal.Intrinsics;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import java.io.Serializable;
import java.util.concurrent.Callable;

import app.util3.ConfigurationValidator;

/**
 * Callable whose kind field validationKind picks the body; validatedValue must be a byte array for kind 0 and a
 * Configuration for any other kind.
 */
public final class ConfigurationValidationCallable implements Callable {
    public final int validationKind;
    public final Serializable validatedValue;

    public ConfigurationValidationCallable(Serializable serializable, int kind) {
        this.validationKind = kind;
        this.validatedValue = serializable;
    }

    @Override
    public final Object call() {
        switch (this.validationKind) {
            default:
                Configuration configuration = (Configuration) this.validatedValue;
                Intrinsics.checkNotNullParameter(configuration, "$configuration");
                // Validation runs before the same configuration is returned; a failure propagates
                // out of call().
                ConfigurationValidator.validate(configuration);
                return configuration;
        }
    }
}
