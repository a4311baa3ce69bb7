/*
 * Predicate whose int a picks the test at apply time: 0 hands a Map.Entry to
 * NullFilteringHeadersMap.D, 1 hands a String to its y, any other value hands a String to f_2.a.
 */
package androidx.media3.datasource;

import com.google.common.base.Predicate;

import java.util.Map;

public final class e implements Predicate {
    /**
     * An argument of the wrong type for this kind fails with ClassCastException.
     */
    public final int a;

    public e(int kind) {
        this.a = kind;
    }

    @Override
    public final boolean apply(Object obj) {
        switch (this.a) {
            case 0:
                return DefaultHttpDataSource.NullFilteringHeadersMap.D((Map.Entry) obj);
            case 1:
                return DefaultHttpDataSource.NullFilteringHeadersMap.y((String) obj);
            default:
                return f_2.a((String) obj);
        }
    }
}
