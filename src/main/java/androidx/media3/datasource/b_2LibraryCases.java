// Case 0 that stood in b_2.java (now app/toolbox/MobileTargetsCallable.java): media3's bitmap loading callable, which no file of the app creates; media3 is
// neither served nor stood in for with DataSourceBitmapLoader, so this file stays out of the build (README
// "Parts left out").
package androidx.media3.datasource;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.util.concurrent.Callable;

final class b_2LibraryCases implements Callable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    b_2LibraryCases(int kind, Object first, Object second, Object third) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override
    public final Object call() {
        switch (this.a) {
            case 0:
                // Kind 0 loads a bitmap: b is the loader, c the Uri and d the decode options.
                return DataSourceBitmapLoader.b((DataSourceBitmapLoader) this.b, (Uri) this.c, (BitmapFactory.Options) this.d);
            default:
                throw new IllegalArgumentException("No callable of kind " + this.a);
        }
    }
}
