/*
 * Emits furniture from the FurnitureData store into an RxJava Flowable. When kind is 0 it looks
 * items up by the keys as ids, and for any other kind it looks them up by the keys as references.
 * Both branches pass the emitter straight to the store's loader. They then complete it unless the
 * subscriber cancelled, and turn any Exception into onError.
 */
package app.catalog2;

import java.util.List;

public final class KeyedSubscriber implements io.reactivex.rxjava3.core.FlowableOnSubscribe {
    public final int kind;
    public final FurnitureData store;
    public final List keys;

    public KeyedSubscriber(FurnitureData store, List keys, int kind) {
        this.kind = kind;
        this.store = store;
        this.keys = keys;
    }

    @Override
    public final void subscribe(io.reactivex.rxjava3.core.FlowableEmitter emitter) {
        switch (kind) {
            case 0:
                final io.reactivex.rxjava3.core.FlowableEmitter disposable_ids = emitter;
                FurnitureData dataLayer_ids = store;
                List list_ids = keys;
                // Null checks run before the try, so a null store or key list throws out of
                // subscribe instead of going to onError.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataLayer_ids, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list_ids, "$ids");
                try {
                    dataLayer_ids.loadByIds(list_ids, emitter);
                    if (!disposable_ids.isCancelled()) {
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
                return;
            // Every kind other than 0, not just 1, loads by references.
            default:
                final io.reactivex.rxjava3.core.FlowableEmitter disposable_refs = emitter;
                FurnitureData dataLayer_refs = store;
                List list_refs = keys;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataLayer_refs, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list_refs, "$references");
                try {
                    dataLayer_refs.loadByReferences(list_refs, emitter);
                    if (!disposable_refs.isCancelled()) {
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
        }
    }
}
