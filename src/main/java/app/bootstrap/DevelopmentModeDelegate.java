/*
 * Observable property delegate that copies each new Boolean value of the delegated property into
 * the global ModelConfiguration.isDevelopmentMode flag once the change has happened.
 */
package app.bootstrap;

import com.talrerel.osmose.core.model.configuration.ModelConfiguration;

import kotlin.jvm.internal.Intrinsics;

import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

public final class DevelopmentModeDelegate extends ObservableProperty<Object> {
    @Override
    protected final void afterChange(KProperty<?> property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        // Both values are cast to Boolean and unboxed, so a null or non-Boolean value throws here.
        boolean booleanValue = ((Boolean) newValue).booleanValue();
        ((Boolean) oldValue).booleanValue();
        ModelConfiguration.isDevelopmentMode = booleanValue;
    }

    public DevelopmentModeDelegate(Object obj) {
        super(obj);
    }
}
