package app.catalog2;

import com.talrerel.osmose.core.model.objects.server.Furniture;

import java.util.List;

public final class NextFurnitureSelector implements io.reactivex.rxjava3.functions.Function {
    public final Furniture furniture;
    public final int offset;

    public NextFurnitureSelector(Furniture furniture, int offset) {
        this.furniture = furniture;
        this.offset = offset;
    }

    // Picks the furniture lying `offset` positions after the current one, wrapping around the list.
    @Override
    public final Object apply(Object value) {
        List furnitures = (List) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(furnitures, "furnitures");
        // An empty list yields the empty result rather than throwing on the modulo by zero below.
        if (furnitures.isEmpty()) {
            return io.reactivex.rxjava3.core.Maybe.empty();
        }
        // If the furniture is not in the list, indexOf gives -1, so offset 1 selects index 0. For
        // example, with size 5, current 3 and offset 4 the result is (3+4)%5 = 2; with current 0
        // and offset -1 it wraps to 4.
        int currentIndex = furnitures.indexOf(this.furniture);
        int offset = this.offset;
        int index = Math.floorMod(currentIndex + offset, furnitures.size());
        Object item = furnitures.get(index);
        if (item != null) {
            return io.reactivex.rxjava3.core.Maybe.just(item);
        }
        throw new NullPointerException("item is null");
    }
}
