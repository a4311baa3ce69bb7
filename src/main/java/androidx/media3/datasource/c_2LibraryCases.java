// Case 0 that stood in c_2.java (now app/export/ConfigurationValidationCallable.java): media3's bitmap decoding callable, which no file of the app creates; media3 is
// neither served nor stood in for with DataSourceBitmapLoader, so this file stays out of the build (README
// "Parts left out").
package androidx.media3.datasource;

import java.io.Serializable;
import java.util.concurrent.Callable;

final class c_2LibraryCases implements Callable {
    public final int a;
    public final Serializable b;

    c_2LibraryCases(Serializable serializable, int kind) {
        this.a = kind;
        this.b = serializable;
    }

    @Override
    public final Object call() {
        switch (this.a) {
            case 0:
                return DataSourceBitmapLoader.c((byte[]) this.b);
            default:
                throw new IllegalArgumentException("No callable of kind " + this.a);
        }
    }
}
