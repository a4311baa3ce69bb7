/*
 * Static helpers that turn an Iterator into a sequential Stream through a Spliterator, and remove
 * list elements that match a predicate; the result of spliteratorOf can be passed straight to
 * streamOf.
 */
package app.configuration.flow;

import java.util.Iterator;
import java.util.List;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public abstract class CollectionStreams {
    /**
     * Characteristics 0 means the spliterator reports no ordering, size or distinctness, and it
     * walks the iterator lazily.
     */
    public static Spliterator spliteratorOf(Iterator iterator) {
        return Spliterators.spliteratorUnknownSize(iterator, 0);
    }

    public static Stream streamOf(Spliterator spliterator) {
        // false selects a sequential stream.
        return StreamSupport.stream(spliterator, false);
    }

    /**
     * removeIf drops every element the predicate accepts; the two removal variants differ only in
     * the declared predicate type.
     */
    public static void removeIfPredicate(List list, Predicate predicate) {
        list.removeIf(predicate);
    }

    public static void removeIfWrapped(List list, SwitchPredicate predicate) {
        list.removeIf(predicate);
    }
}
