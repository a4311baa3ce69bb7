/*
 * Feeds shade data into RxJava streams for one configuration and shade search. The Flowable path
 * hands its emitter straight to the owner's loadShades. The Single path runs a count query on the
 * configuration's dressing and emits that count. Both constructors set the same three fields and
 * differ only in argument order.
 */
package app.catalog2;

import app.datalayer.factory.DatabaseCursor;
import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch;
import query.QueryMode;

public final class DressingCountSubscription implements io.reactivex.rxjava3.core.FlowableOnSubscribe, io.reactivex.rxjava3.core.SingleOnSubscribe {
    /**
     * The configuration whose furniture dressing and catalog drive both emission paths.
     */
    public final Configuration target;
    /**
     * Supplies loadShades and the shade queries that both subscribe methods use.
     */
    public final DressingThemeData owner;
    public final ShadeSearch.ShadeSearchOutput search;

    public DressingCountSubscription(Configuration configuration, DressingThemeData drawerHost, ShadeSearch.ShadeSearchOutput shadeSearchOutput) {
        this.target = configuration;
        this.owner = drawerHost;
        this.search = shadeSearchOutput;
    }

    /**
     * Same result as the first constructor; only the order of the arguments differs.
     */
    public DressingCountSubscription(DressingThemeData drawerHost, Configuration configuration, ShadeSearch.ShadeSearchOutput shadeSearchOutput) {
        this.owner = drawerHost;
        this.target = configuration;
        this.search = shadeSearchOutput;
    }

    @Override
    public final void subscribe(io.reactivex.rxjava3.core.FlowableEmitter subscriber) {
        // Each captured field is checked for null before use, so a missing value fails at
        // subscription time.
        DressingThemeData drawerHost = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawerHost, "this$0");
        Configuration configuration = this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(configuration, "$target");
        ShadeSearch.ShadeSearchOutput search = this.search;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(search, "$search");
        // All emission and completion for the Flowable path happen inside loadShades.
        drawerHost.loadShades(configuration, search, subscriber);
    }

    // Emits the number of shades of the target's dressing, or 0 when it has none.
    @Override
    public final void subscribe(io.reactivex.rxjava3.core.SingleEmitter emitter) {
        Configuration configuration = this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(configuration, "$target");
        DressingThemeData drawerHost = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawerHost, "this$0");
        ShadeSearch.ShadeSearchOutput search = this.search;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(search, "$search");
        Long dressingId = configuration.furniture().dressingId();
        // Without a dressing the count is 0 and no query runs. If the subscriber has already
        // disposed, nothing is emitted at all.
        if (dressingId == null) {
            if (!emitter.isDisposed()) {
                emitter.onSuccess(0L);
                return;
            }
            return;
        }
        // The catalog's dressing-theme sorting order is passed to the query together with the
        // dressing id and the search.
        SortingOrder dressingThemes = configuration.requireCatalog().sorting().dressingThemes;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dressingThemes, "dressingThemes");
        // FOR_COUNT makes the query return the count in the first column of its first row.
        DatabaseCursor shades = drawerHost.shadeQueries().queryShades(
                null,
                null,
                dressingId,
                search,
                false,
                QueryMode.FOR_COUNT,
                dressingThemes
        );
        try {
            try {
                if (!emitter.isDisposed()) {
                    // An empty cursor counts as 0. For example, a row holding 12 emits 12.
                    long count = shades.moveToNext() ? shades.getLong(0) : 0L;
                    emitter.onSuccess(count);
                }
            } catch (Exception e) {
                emitter.onError(e);
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                kotlin.io.CloseableKt.closeFinally(shades, th);
            }
        }
        // Normal path: the cursor is closed once reading or error reporting is done.
        kotlin.io.CloseableKt.closeFinally(shades, null);
    }
}
