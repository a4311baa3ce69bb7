package app.iterables;

import iteration.Condition;
import java.util.Iterator;
import java.util.function.Predicate;
import tree.AccessorySlots;

/** First-match searches over iterables. */
public final class IterableUtils {
    private IterableUtils() {
    }

    /** The first item the predicate accepts, or null. */
    public static <T> T find(Predicate<? super T> predicate, Iterable<T> items) {
        for (final T item : items) if (predicate.test(item)) return item;
        return null;
    }

    /** The first linked slot the condition accepts, or null. */
    public static Object find(Condition condition, AccessorySlots slots) {
        final Iterator iterator = slots.iterator();
        while (iterator.hasNext()) {
            final Object item = iterator.next();
            if (condition.matches(item)) return item;
        }
        return null;
    }
}
